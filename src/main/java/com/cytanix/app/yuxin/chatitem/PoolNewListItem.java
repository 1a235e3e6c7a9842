/*
 * Renders one pool chat message as a compact row and builds its options dialog. createView parses
 * the item's fields, inflates poolnew_layout and breaks long content onto two lines. It picks the
 * row background from the action, bTable and iTime values and the head image mostly from the
 * action. It then makes the whole row open the group through PoolNewGroupClickListener. onBindItem
 * computes the edit and forward flags and connects PoolNewSendClickListener,
 * PoolNewDismissClickListener and PoolNewReplyClickListener to the dialog's three buttons.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;

public final class PoolNewListItem extends FaceChatItemBase {

	public PoolNewListItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap item) {

		// A null content becomes the text "null" and is rendered as such.
		String strContent = String.valueOf(item.getString("content"));
		// 功能码
		byte BAction = Byte.parseByte(item.getString("bAction"));
		// Each parse below throws NumberFormatException on a missing, non-numeric or out-of-range
		// value. The item must therefore supply every one of these keys, even those the current
		// action does not use.
		int longitude = Integer.parseInt(item.getString("longitude"));
		int duration = Integer.parseInt(item.getString("duration"));
		// 物种
		byte bTable = Byte.parseByte(item.getString("bTable"));
		byte entityType = Byte.parseByte(item.getString("entityType"));

		short iMoney = Short.parseShort(item.getString("iMoney"));
		short iTime = Short.parseShort(item.getString("iTime"));
		short sDesc = Short.parseShort(item.getString("sDesc"));

		long lGroup = Long.parseLong(item.getString("_group"));
		long lLink = Long.parseLong(item.getString("lLink"));
		final int lRobCode = Integer.parseInt(item.getString("lRobCode"));

		long playerCode1 = Long.parseLong(item.getString("playerCode1"));
		long playerCode2 = Long.parseLong(item.getString("playerCode2")); 
		short playerCode3 = Short.parseShort(item.getString("playerCode3"));

		
		View layout = View.inflate(context, R.layout.poolnew_layout, null);
		TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
		layout.findViewById(R.id.iv_arrows);
		LinearLayout lly = (LinearLayout) layout.findViewById(R.id.lly_poolnew);

		// The 18-character limit counts the raw string, markup included. Longer content gets the
		// "2" background variants and a line break after its first 18 characters.
		if (strContent.length() > 18) {
			String temp = strContent.substring(0, 18);
			String replace = temp + "<br/>";
			// String.replace adds the break after every non-overlapping occurrence of that prefix.
			// For a 30-character text whose first 18 characters do not recur, this gives exactly
			// one <br/> at position 18.
			strContent = strContent.replace(temp, replace);
			// Red is used for action 3 with bTable 3 and iTime 0..18, or for action 3 with iTime
			// 34. Action 3 with bTable 3 and iTime 20 falls through to green. Actions 35 and 1 get
			// the plain background, and any other action gets green.
			if (BAction == 3 && bTable == 3 && iTime>=0 && iTime<=18) {
				lly.setBackgroundResource(R.drawable.pool_new_red_bg2);
			} else if (BAction == 3) {
				if (iTime == 34) {
					lly.setBackgroundResource(R.drawable.pool_new_red_bg2);
				} else {
					lly.setBackgroundResource(R.drawable.pool_new_green_bg2);
				}
			} else if (BAction == 35 || BAction == 1) {
				lly.setBackgroundResource(R.drawable.pool_new_bg2);
			} else {
				lly.setBackgroundResource(R.drawable.pool_new_green_bg2);
			}
		} else {
			if (BAction == 3 && bTable == 3 && iTime>=0 && iTime<=18) {
				lly.setBackgroundResource(R.drawable.pool_new_red_bg);
			} else if (BAction == 3) {
				if (iTime == 34) {
					lly.setBackgroundResource(R.drawable.pool_new_red_bg);
				} else {
					lly.setBackgroundResource(R.drawable.pool_new_green_bg1);
				}
			} else if (BAction == 35 || BAction == 1) {
				lly.setBackgroundResource(R.drawable.pool_new_bg);
			} else {
				lly.setBackgroundResource(R.drawable.pool_new_green_bg1);
			}
		}

		// The break is inserted before Html.fromHtml runs, so the <br/> becomes a real line break
		// in the text view.
		ExpressionSpanHelper.setSpannedTextScaled(tvContent, Html.fromHtml(strContent), 0.6f, context.getResources().getDimension(
				R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);

		ImageView iv_head = (ImageView) layout.findViewById(R.id.iv_head);
		ImageView iv_logo = (ImageView)	layout.findViewById(R.id.iv_logo);
		switch (BAction) {
		case 1:
			// For action 1, the logo is shown only when entityType is 5, with its icon chosen by
			// playerCode3. The head always gets a rod icon chosen by longitude and duration.
			if (entityType == 5) {
				iv_logo.setVisibility(View.VISIBLE);
				int resId = FacenestImageHelper.getCarLogoIcon(playerCode3);
				iv_logo.setImageResource(resId);
			}
			iv_head.setImageResource(FacenestImageHelper.getYuxinRodIcon(longitude, duration));
			break;
		case 3:
			// For action 3 the head source depends on iTime. Values 0..18 and 41 load a drawable
			// chosen by longitude and duration, 40 loads a stored picture keyed by lRobCode, and
			// the rest go through the table below.
			if ((iTime>=0 && iTime<=18) || iTime == 41) { //0-18等级的鱼 的头像
				Drawable imageDrawable = FishImageLoader.loadFallbackDrawable(context, longitude, duration);
				iv_head.setImageDrawable(imageDrawable);
			} else if (iTime == 40) {
				context.getApplicationContext();
				String path = AppStorage.getChinesePicPath(lRobCode);
				FishImageLoader.setImageFromFile(path, iv_head);
			} else {
				// 0 表示不设置头像
				int resId = 0;
				switch (iTime) {
					case 48:
						resId = R.drawable.iv_pool_girl;
						break;
					case 49:
						resId = R.drawable.iv_pool_boy;
						break;
					case 50:
						resId = R.drawable.iv_pool_rich;
						break;
					case 51:
						resId = R.drawable.iv_pool_shell;
						break;
					case 32:
						resId = R.drawable.iv_pool_husband;
						break;
					case 33:
						resId = R.drawable.iv_pool_wife;
						break;
					case 34:
						resId = R.drawable.iv_yt_head_bomb;
						break;
					case 42:
					case 52:
					case 53:
					case 54:
					case 56:
					case 58:
					case 59:
					case 60:
					case 61:
						resId = R.drawable.iv_yt_fish_eq;
						break;
				}
				// An iTime that is not in the table, such as 45, leaves resId at 0 and the head
				// keeps the layout's image.
				if (resId != 0) {
					iv_head.setImageResource(resId);
				}
			}
			break;
		case 35://蚯蚓
			iv_head.setImageResource(R.drawable.iv_yt_head_earthworm);
			break;
		// Any action not listed in this switch leaves the head image unchanged.
		case 16:
			Drawable imageDrawable = FishImageLoader.loadFallbackDrawable(context, longitude, duration);
			iv_head.setImageDrawable(imageDrawable);
			break;
		}

		// The whole row is the click target, unlike PoolListItem, which puts the group link on a
		// single button.
		layout.setOnClickListener(new PoolNewGroupClickListener(this, context, lGroup, lLink));
		return layout;
	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}

	@Override
	public void onBindItem(final Context context, final int position, final AbstractEasyMap item) {
		String isSend = item.getString("isSend");
		String state = item.getString("state");

		// Same rules as PoolListItem. Editing needs isSend absent or "1" and state present and not
		// "0". Forwarding needs another sender and one of six session codes.
		boolean canEdit = ((isSend == null || isSend.equals(String.valueOf(1))) && (state != null && !state
				.equals(String.valueOf(0))));

		short sSession = chatLayout.getChatParams().sSession;
		boolean canForward = Long.parseLong(item.getString("senderCode")) != callback.getAppCore().getPlayerCode()
				&& (sSession == 2 || sSession == 23 || sSession == 13
						|| sSession == 9 || sSession == 26 || sSession == 27);

		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, canEdit, canForward);
		callback.beforeShowOptions();
		// The first button deletes the message and its row, the second closes the dialog, and the
		// third hands the item to handleOption with code 50.
		dialog.setFirstClickListener(new PoolNewSendClickListener(this, context, item, dialog, position));
		dialog.setSecondClickListener(new PoolNewDismissClickListener(this, dialog));
		dialog.setThirdClickListener(new PoolNewReplyClickListener(this, context, position, item, dialog));
		dialog.show();
	}
}
