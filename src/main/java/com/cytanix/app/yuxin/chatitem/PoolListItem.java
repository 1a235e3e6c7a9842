/*
 * Renders one pool chat message as a list row and builds its options dialog. createView parses the
 * item's string fields into numbers and inflates pool_layout. It picks button, background and head
 * images by the action code and wires PoolHelpClickListener, PoolGroupClickListener and
 * PoolProfileClickListener onto its views. onBindItem decides whether editing and forwarding are
 * allowed. It then connects PoolSendClickListener, PoolDismissClickListener and
 * PoolReplyClickListener to the dialog's three buttons.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;

public final class PoolListItem extends FaceChatItemBase {
	
	public PoolListItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(final Context context, final int position, final AbstractEasyMap item) {
		
		// Each numeric field goes through a Java parse method, which throws NumberFormatException
		// on a missing or non-numeric string. The byte and short parses also throw outside
		// -128..127 and -32768..32767, so the item must carry all these keys as decimal text.
		long lLink = Long.parseLong(item.getString("lLink"));
		final long lGroup = Long.parseLong(item.getString("_group"));
		// String.valueOf turns a null into the text "null", which is why the entity checks below
		// compare against "null" as well as against empty.
		final String content = String.valueOf(item.getString("content"));
		String fromName = String.valueOf(item.getValue("strDesc"));
		final String entityName = String.valueOf(item.getString("entityName"));
		//功能码
		byte bAction = Byte.parseByte(item.getString("bAction"));
		//物种
		byte bTable = Byte.parseByte(item.getString("bTable"));
		int longitude = Integer.parseInt(item.getString("longitude"));
		int duration = Integer.parseInt(item.getString("duration"));
		
		short iMoney = Short.parseShort(item.getString("iMoney"));
		short iTime = Short.parseShort(item.getString("iTime"));
		short sDesc = Short.parseShort(item.getString("sDesc"));	
		
		final int lRobCode = Integer.parseInt(item.getString("lRobCode"));
		final long playerCode1 = Long.parseLong(item.getString("playerCode1"));
		//是否发送
		int isSend = Integer.parseInt(item.getString("isSend"));
		String entityNewsUrl =item.getString("entityNewsUrl");
		String entityProductUrl =item.getString("entityProductUrl");
		
		View layout = View.inflate(context, R.layout.pool_layout, null);
		Button btnPush = (Button) layout.findViewById(R.id.btn_push);
		// The help button is made visible only for longitude 47 with action 3. Its listener is
		// attached in every case, so for other rows it keeps the layout's own visibility.
		if (longitude == 47 && bAction == 3) {
			btnPush.setVisibility(View.VISIBLE);
		}
		btnPush.setOnClickListener(new PoolHelpClickListener(this, longitude, duration, lRobCode, context));
		Button btnTop = (Button) layout.findViewById(R.id.btn_rightTop);
		// Actions 3 and 16 share the push background and action 2 gets the pull background. Any
		// other action keeps the layout's background.
		switch (bAction) {
		case 3:
		case 16:
			btnTop.setBackgroundResource(R.drawable.facepool_push1);
			break;
		case 2:
			btnTop.setBackgroundResource(R.drawable.facepool_pull);
			break;
		}
		btnTop.setOnClickListener(new PoolGroupClickListener(this, context, lGroup, lLink));
		//背景
		ImageView ivFishBg = (ImageView) layout.findViewById(R.id.iv_fish_bg);
		// Action 3 changes the background only when bTable is 4 or 5, so action 3 with bTable 2
		// keeps the default. Action 16 always gets pool_free.
		switch (bAction) {
		case 3:
			switch (bTable) {
			case 4:
			case 5:
				ivFishBg.setBackgroundResource(R.drawable.pool_flee);//逃溜
				break;
			}
			break;
		case 16:
			ivFishBg.setBackgroundResource(R.drawable.pool_free);
			break;
		}
		TextView tvContent = (TextView) layout.findViewById(R.id.workchat_tv_content);
		tvContent.setText(Html.fromHtml(content));
		//头像查看背景设置
		ImageView iv_head = (ImageView) layout.findViewById(R.id.workchat_iv_head);
		// Action 2 shows a fixed image, while 3 and 16 load a drawable chosen by longitude and
		// duration. Other actions keep the layout's head image.
		switch (bAction) {
		case 2:
			iv_head.setImageResource(R.drawable.pool_fish_unkown);
			break;
		case 3:
		case 16:
			Drawable imageDrawable = FishImageLoader.loadFallbackDrawable(context, longitude, duration);
			iv_head.setImageDrawable(imageDrawable);
			break;
		}
		TextView tvFrom = (TextView) layout.findViewById(R.id.tv_from);
		ExpressionSpanHelper.setExpressionText(tvFrom, fromName, 0.6f, 
				context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
		TextView tvYugan = (TextView) layout.findViewById(R.id.tv_yugan);
		
		// Each of the three optional texts is shown only when it is non-empty and not the literal
		// "null". The product and entity-name texts are parsed as HTML; the news text is set as
		// plain text.
		if (!TextUtils.isEmpty(entityProductUrl) && !"null".equals(entityProductUrl)) {
			tvYugan.setVisibility(View.VISIBLE);
			tvYugan.setText(Html.fromHtml(entityProductUrl));
		}
		TextView tvCar = (TextView) layout.findViewById(R.id.tv_car);
		if (!TextUtils.isEmpty(entityName) && !"null".equals(entityName)) {
			tvCar.setVisibility(View.VISIBLE);
			tvCar.setText(Html.fromHtml(entityName));
		}
		TextView tvEntity = (TextView) layout.findViewById(R.id.tv_entity);
		if (!TextUtils.isEmpty(entityNewsUrl) && !"null".equals(entityNewsUrl)) {
			tvEntity.setVisibility(View.VISIBLE);
			tvEntity.setText(entityNewsUrl);
		}
		// The profile listener is set even while tvEntity is hidden; PoolProfileClickListener
		// ignores a playerCode1 of 0.
		tvEntity.setOnClickListener(new PoolProfileClickListener(this, playerCode1));
		LinearLayout llyt = (LinearLayout) layout.findViewById(R.id.llyt_yuban_background);
		//区别本地发出去的和接收到的消息背景
		if (isSend == 0) {
			llyt.setBackgroundResource(R.drawable.yuban_bg_left);
		} else if (isSend == 1) {
			llyt.setBackgroundResource(R.drawable.yuban_bg_right);
		}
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
		
		// Editing is allowed when isSend is absent or "1" and state is present and not "0". For
		// example, isSend "1" with state "2" gives true, while isSend "0" gives false whatever the
		// state.
		boolean canEdit = ((isSend == null || isSend.equals(String.valueOf(1))) && 
				(state != null && !state.equals(String.valueOf(0))));
		
		short sSession = chatLayout.getChatParams().sSession;
		// Forwarding needs a sender other than the current player and a session of 2, 23, 13, 9,
		// 26 or 27. A non-numeric senderCode throws here, before any dialog is built.
		boolean canForward = Long.parseLong(item.getString("senderCode")) != callback.getAppCore().getPlayerCode() && (
				sSession == 2 || sSession == 23
				|| sSession == 13 || sSession == 9 || sSession == 26
						|| sSession == 27);
		
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, canEdit, canForward);
		callback.beforeShowOptions();
		// The first button deletes the message and the row at this position, the second only
		// closes the dialog, and the third passes the item to the host's handleOption with code
		// 50.
		dialog.setFirstClickListener(new PoolSendClickListener(this, context, item, dialog, position));
		dialog.setSecondClickListener(new PoolDismissClickListener(this, dialog));
		dialog.setThirdClickListener(new PoolReplyClickListener(this, context, position, item, dialog));
		dialog.show();
	}
}
