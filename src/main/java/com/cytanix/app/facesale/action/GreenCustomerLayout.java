/*
 * Builds a chat row in the green layout. The row may show a table number, a second party (robCode)
 * with name, head image and action text, an amount line and a location line. createView reads the
 * value map, shows or hides each optional block, then decides who gets the accept button. With a
 * table number, only role 1 viewers who did not send the message get it; without one, only the
 * account equal to robCode does. The BitmapLoader is made on first need, kept across rows, and
 * released by refresh().
 */
package com.cytanix.app.facesale.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class GreenCustomerLayout extends FaceChatItemBase {

	private final String tag = "CustomerLayout_green";
	/**
	 * These fields are rewritten on every createView call, so they hold the last row's values.
	 */
	String senderName;
	long senderCode, tableCode;
	private long myCode, robCode;
	private int role;

	/**
	 * Created on the first row with a non-zero robCode, and reused for later rows.
	 */
	private BitmapLoader headHelper;

	public GreenCustomerLayout(ChatListHost callback, ChatItemHost abstractBase) {
		super(callback, abstractBase);
	}

	private void bindButton(Context context, AbstractEasyMap valueMap, int header, Button btn) {
		btn.setVisibility(View.VISIBLE);
		if (btn != null) {

			// answer must be numeric text. 2, 3 and 10 each disable the button with the grey
			// background, and any other value enables it with the green one.
			int answer = Integer.parseInt(valueMap.getString("answer"));
			btn.setText("接");
			switch (answer) {
			case 2:
				btn.setBackgroundResource(R.drawable.yuban_light_gray);
				btn.setEnabled(false);
				break;

			case 3:
				btn.setBackgroundResource(R.drawable.yuban_light_gray);
				btn.setEnabled(false);
				break;

			case 10://处理中
				btn.setBackgroundResource(R.drawable.yuban_light_gray);
				btn.setEnabled(false);
				break;

			default:
				btn.setBackgroundResource(R.drawable.yuban_btn_green);
				btn.setEnabled(true);
			}
		}

		// Each bind attaches a new FaceSaleClickListener holding this layout.
		btn.setOnClickListener(new FaceSaleClickListener(this, btn, context, valueMap));
	}

	@Override
	public final View createView(Context context, int itemType, AbstractEasyMap valueMap) {

		String strDesc = valueMap.getString("strDesc");
		// 动作描述
		String cause = valueMap.getString("strAnswer");
		int action = Integer.parseInt(valueMap.getString("bAction"));
		// lLink, lRobCode and senderCode must parse as longs. A zero in lLink or lRobCode hides
		// the block that value drives.
		tableCode = Long.parseLong(valueMap.getString("lLink"));
		robCode = Long.parseLong(valueMap.getString("lRobCode"));

		senderCode = Long.parseLong(valueMap.getString("senderCode"));
		senderName = valueMap.getString("senderName");
		role = callback.getAppCore().getVersionCode();
		myCode = callback.getAppCore().getAccountCode();

		View view = View.inflate(context, R.layout.fs_yuban_green, null);

		TextView tvContent = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView tvFishtype = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		TextView tvRobName = (TextView) view.findViewById(R.id.workchat_tv_friendname);
		// 操作描述
		TextView tvRobAction = (TextView) view.findViewById(R.id.workchat_tv_frineddosomething);

		TextView wcLocation = (TextView) view.findViewById(R.id.wc_tv_location);

		TextView wcHeadLineOne = (TextView) view.findViewById(R.id.headline_tv_one);
		TextView wcHeadLineTwo = (TextView) view.findViewById(R.id.headline_tv_two);
		TextView wcContentOne = (TextView) view.findViewById(R.id.content_tv_one);
		TextView wcContentTwo = (TextView) view.findViewById(R.id.content_tv_two);

		ImageView ivHead = (ImageView) view.findViewById(R.id.workchat_iv_head);
		ImageView ivRobHead = (ImageView) view.findViewById(R.id.workchat_iv_friendhead);

		ImageView wcChatLocation = (ImageView) view.findViewById(R.id.wc_iv_location);

		RelativeLayout rlFriendSigncard = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);

		LinearLayout wcLzContent = (LinearLayout) view.findViewById(R.id.title_lv_one);
		LinearLayout wcStorePhone = (LinearLayout) view.findViewById(R.id.title_lv_two);

		Button btn = (Button) view.findViewById(R.id.btn_jiancha);

		// A non-zero lLink is shown as the table number, so lLink 105 shows the text 105 on the
		// second title line.
		if (tableCode != 0) {
			wcHeadLineTwo.setText("桌号：");
			wcContentTwo.setText(String.valueOf(tableCode));
			wcStorePhone.setVisibility(View.VISIBLE);
		} else {
			wcStorePhone.setVisibility(View.GONE);
		}

		if (robCode != 0) {
			String strRobName = valueMap.getString("robName");

			float chat_content = context.getResources().getDimension(R.dimen.wc_content_text_size);
			ExpressionSpanHelper.setExpressionText(tvRobName, strRobName, 0.6f, chat_content * 0.96f, true);

			if (headHelper == null) {
				headHelper = new BitmapLoader((AppCore) context.getApplicationContext());
			}
			// When no bitmap for robCode is available, the loader's cached default head drawable
			// is shown.
			Bitmap headBitmap = headHelper.getBitmap(robCode);
			if (headBitmap != null) {
				ivRobHead.setImageBitmap(headBitmap);
			} else {
				ivRobHead.setImageDrawable(headHelper.getCachedDrawable(R.drawable.ic_head_default));
			}
			
			tvRobAction.setText(cause);
			rlFriendSigncard.setVisibility(View.VISIBLE);
		} else {
			rlFriendSigncard.setVisibility(View.GONE);
		}

		LinearLayout llytBackground = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		int paddingleft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// Own messages get yuban_bg padded on the right, and other senders' messages get
		// yuban_back padded on the left.
		if (llytBackground != null) {
			if (senderCode == callback.getAppCore().getAccountCode()) {
				llytBackground.setBackgroundResource(R.drawable.yuban_bg);
				llytBackground.setPadding(0, 0, paddingleft, 0);
			} else {
				llytBackground.setBackgroundResource(R.drawable.yuban_back);
				llytBackground.setPadding(paddingleft, 0, 0, 0);
			}
		}

		// 特定鱼显示特定对象
		switch (action) {
		case 35:
			wcLzContent.setVisibility(View.GONE);
			break;
		case 36:
			wcLzContent.setVisibility(View.GONE);
			break;
		case 37:
			wcLzContent.setVisibility(View.GONE);
			break;
		case 38: // 显示补贴金额
			wcHeadLineOne.setText("补贴金额：");
			wcContentOne.setText(valueMap.getString("iMoney"));
			break;

		case 39:
			wcLzContent.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		float chat_content = context.getResources().getDimension(R.dimen.wc_content_text_size);

		ExpressionSpanHelper.setExpressionText(tvContent, strDesc, 0.8f, chat_content * 0.96f, true);

		// 设置鱼名标签
		String iconName = FaceSaleUtils.fishName(action);
		setTextOrSkip(tvFishtype, iconName);

		loadImageFromAsset(context, ivHead, FaceSaleUtils.fishImagePath(context, action, iconName));

		bindOpenOnClick(context, ivRobHead, robCode);

		// Take tableCode 105: the button shows only for role 1 when the viewer did not send the
		// message. Take tableCode 0: it shows only when robCode equals the viewer's account.
		// Otherwise it is hidden.
		if (btn != null) {
			if (tableCode != 0) {
				if (role == 1 && senderCode != myCode) {
					bindButton(context, valueMap, action, btn);
				} else {
					btn.setVisibility(View.GONE);
				}
			} else if (robCode == myCode) {
				bindButton(context, valueMap, action, btn);
			} else {
				btn.setVisibility(View.GONE);
			}
		}

		boolean showLocation = false;
		// Actions 33 and 34 show the location text and icon; every other action hides both.
		switch (action) {
		case 33:
			showLocation = true;
			break;
		case 34:
			showLocation = true;
			break;
		default:
			break;
		}
		if (showLocation) {
			wcLocation.setVisibility(View.VISIBLE);
			wcChatLocation.setVisibility(View.VISIBLE);
		} else {
			wcLocation.setVisibility(View.GONE);
			wcChatLocation.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public final void refresh() {
		// Releases the bitmap loader only if a row ever created it.
		if (headHelper != null) {
			headHelper.release();
		}
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap valueMap, ViewGroup parent) {
		// Returns false for every row click.
		return false;
	}

}
