/*
 * Renders a fish message row in a chat list and opens its long-press options. createView reads
 * content, answer, bAction and senderCode from the row data. It inflates the layout and mirrors
 * the bubble depending on whether the current account sent it. For messages from others it shows a
 * grab/claim button wired to FaceSaleClick. onBindItem builds a ChatOptionsDialog with delete,
 * cancel and forward listeners and shows it.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;

public final class RichMessageItem extends FaceChatItemBase {

	/**
	 * Overwritten on every createView call, so these hold the values of the most recently built
	 * row.
	 */
	private long senderCode;
	private long myCode; 
	
	private final String tag = "RichLayout";

	public RichMessageItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(Context context, int count, AbstractEasyMap data) {
		String strContent = data.getString("content");
		// A missing or non-numeric "answer", "bAction" or "senderCode" throws
		// NumberFormatException here.
		int answer = Integer.parseInt(data.getString("answer"));
		int action = Integer.parseInt(data.getString("bAction"));
		senderCode = Long.parseLong(data.getString("senderCode"));
		myCode = callback.getAppCore().getAccountCode();
		
		View view = View.inflate(context, R.layout.rich_yuban, null);
		TextView tv_content = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView tv_fishtype = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		ImageView iv_head = (ImageView) view.findViewById(R.id.workchat_iv_head);
		Button ibtn_create = (Button) view.findViewById(R.id.btn_jiancha);
		LinearLayout llyt_yuban_background = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);

		if (llyt_yuban_background != null) {
			// Own messages use one background with padding on the right. Messages from others use
			// the other background with the same padding on the left.
			if (senderCode == callback.getAppCore().getAccountCode()) {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_bg);
				llyt_yuban_background.setPadding(0, 0, paddingLeft, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);
				llyt_yuban_background.setPadding(paddingLeft, 0, 0, 0);
			}
		}
		
		// Text size is the content dimension scaled by 0.96, and the expression images are scaled
		// by 0.8.
		ExpressionSpanHelper.setExpressionText(tv_content, strContent, 0.8f, context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f, true);
		
		String typeName = FishResources.getFishName(action);
		setTextOrSkip(tv_fishtype, typeName);
		// The image path is resolved from both the action code and its fish name.
		loadImageFromAsset(context, iv_head, FishResources.resolveFishImagePath(context, action, typeName));
		
		// 他人发出的鱼才显示抢/领按钮
		if ((ibtn_create != null) && (senderCode != myCode)) {
			ibtn_create.setVisibility(View.VISIBLE);
			
			if (ibtn_create != null) {
				// Actions 3 and 4 share one button label. Every other action gets the other label.
				switch (action) {
				case 3:
				case 4:
					ibtn_create.setText("抢");
					break;
				default:
					ibtn_create.setText("领");
					break;
				}

				// Answers 2, 3 and 10 draw a grey, disabled button. Any other value draws an
				// enabled red one. FaceSaleClick writes 10 and FaceSaleTask writes 0 on failure,
				// which moves a row between these two states.
				switch (answer) {
				case 2:
					ibtn_create.setBackgroundResource(R.drawable.yuban_light_gray);
					ibtn_create.setEnabled(false);
					break;
				case 3:
					ibtn_create.setBackgroundResource(R.drawable.yuban_light_gray);
					ibtn_create.setEnabled(false);
					break;
				case 10:
					ibtn_create.setBackgroundResource(R.drawable.yuban_light_gray);
					ibtn_create.setEnabled(false);
					break;
				default:
					ibtn_create.setBackgroundResource(R.drawable.yuban_btn_red);
					ibtn_create.setEnabled(true);
					break;
				}
			}	
			// The listener gets this row's data map, so the request is built from this message's
			// stored fields.
			ibtn_create.setOnClickListener(new FaceSaleClick(this, ibtn_create, context, data));
		} else {
			ibtn_create.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	@Override
	public boolean onItemClick(Context context, View view, int count, AbstractEasyMap data, ViewGroup root) {
		return false;
	}
	
	@Override
	public void refresh() {}

	@Override
	public void onBindItem(Context context, int count, AbstractEasyMap data) {
		String bySend = data.getString("isSend");
		String strState = data.getString("state");
		
		// sendOk stays true only when "isSend" is null or "1" and "state" is non-null and not "0".
		// For example, isSend "1" with state "0" gives false.
		boolean sendOk = true;
		boolean isVisible = false;
		if (bySend != null && !bySend.equals(String.valueOf(1))) {
			sendOk = false;
		}

		if (strState == null || strState.equals(String.valueOf(0))) {
			sendOk = false;
		}
		
		// 获取当前圈子
		short session = chatLayout.getChatParams().sSession;
		long nSenderCode = Long.parseLong(data.getString("senderCode"));
		
		// isVisible is true only for messages from others in sessions 2, 23, 13, 9, 26 or 27. It
		// is passed to the dialog together with sendOk.
		if (nSenderCode != callback.getAppCore().getAccountCode() && (session == 2 || session == 23 || session == 13
				|| session == 9 || session == 26 || session == 27)) {
			isVisible = true;
		}
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, sendOk, isVisible);
		// The host is notified before the listeners are attached and the dialog is shown.
		callback.beforeShowOptions();
		//删除
		dialog.setFourthClickListener(new RichMessageDeleteClick(this, context, data, dialog, count));

		//取消
		dialog.setFirstClickListener(new RichDismissClick(this, dialog));
		// 转发给好友
		dialog.setSixthClickListener(new RichForwardClick(this, context, count, data, dialog));

		dialog.show();
	}
}
