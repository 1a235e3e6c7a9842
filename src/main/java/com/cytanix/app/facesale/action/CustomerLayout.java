/*
 * Builds a chat row in the blue layout from one message's value map. It sets the background by
 * whether the current account sent the message, shows the kind's name and image, and hides the
 * sign-card block for some actions. The reply button is offered only to role 1 accounts viewing
 * another sender's message. The button's ConfirmClickListener opens the dialog kept in the dialog
 * field, and SendTask later reads this layout's callback. Each createView call overwrites myCode,
 * senderCode and role, so these fields hold the values of the last row built.
 */
package com.cytanix.app.facesale.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facesale.FaceSaleDialog;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

public final class CustomerLayout extends ChatListItem {

	private final String tag = "CustomerLayout";
	private int role;
	private long myCode, senderCode;

	/**
	 * Every listener this layout creates shares this dialog. ConfirmClickListener won't open a new
	 * one while it shows, and SendClickListener reads its input and dismisses it.
	 */
	FaceSaleDialog dialog;

	public CustomerLayout(ChatListHost callback, ChatItemHost abstractBase) {
		super(callback, abstractBase);
	}

	@Override
	public final View createView(Context context, int itemType, AbstractEasyMap valueMap) {

		String strDesc = valueMap.getString("strDesc");
		// answer, bAction, lLink and senderCode must all be numeric text, because parseInt and
		// parseLong throw on null or any other text.
		int answer = Integer.parseInt(valueMap.getString("answer"));
		int action = Integer.parseInt(valueMap.getString("bAction"));
		long link = Long.parseLong(valueMap.getString("lLink"));

		senderCode = Long.parseLong(valueMap.getString("senderCode"));
		myCode = callback.getAppCore().getAccountCode();
		role = callback.getAppCore().getVersionCode();

		View view = View.inflate(context, R.layout.fs_yuban_blue, null);

		TextView tvContent = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView tvFishtype = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		ImageView ivHead = (ImageView) view.findViewById(R.id.workchat_iv_head);
		RelativeLayout rlFriendSigncard = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);

		// Chat类型
		boolean isNoType = false;
		// Actions 17 through 22 hide the friend sign-card block; any other action leaves it as
		// inflated.
		switch (action) {
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			isNoType = true;
			break;

		default:
			isNoType = false;
		}

		if (isNoType) {
			rlFriendSigncard.setVisibility(View.GONE);
		}

		Button btn = (Button) view.findViewById(R.id.btn_jiancha);
		loadHeadImage(context, ivHead, action);

		// The content text is drawn at 96 percent of this dimension, so a 20-pixel size becomes
		// 19.2.
		float chat_content = context.getResources().getDimension(R.dimen.wc_content_text_size);
		LinearLayout llytBackground = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		int paddingleft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (llytBackground != null) {
			// Own messages get yuban_bg padded on the right, and other senders' messages get
			// yuban_back padded on the left by the same offset.
			if (senderCode == myCode) {
				llytBackground.setBackgroundResource(R.drawable.yuban_bg);
				llytBackground.setPadding(0, 0, paddingleft, 0);
			} else {
				llytBackground.setBackgroundResource(R.drawable.yuban_back);
				llytBackground.setPadding(paddingleft, 0, 0, 0);
			}
		}

		ExpressionSpanHelper.setExpressionText(tvContent, strDesc, 0.8f, chat_content * 0.96f, true);

		// 设置鱼名标签
		String imageName = FaceSaleUtils.fishName(action);
		if (tvFishtype != null) {
			tvFishtype.setText(imageName);
		}
		loadHeadImage(context, ivHead, action);

		// A viewer whose role is not 1, or who sent the message, gets no button. Only role 1
		// viewing another sender's message gets a bound one.
		if (btn == null || role != 1 || senderCode == myCode) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
			bindButton(btn, answer, context, valueMap);
		}

		return view;
	}

	/**
	 * 接受按钮设定属性和点击事件
	 * 
	 * @param btn
	 * @param answer
	 * @param context
	 * @param valueMap
	 */
	private void bindButton(Button btn, int answer, Context context, AbstractEasyMap valueMap) {
		if (btn != null) {

			btn.setText("纳");
			// Answers 2 and 3 grey out and disable the button, and 10, the in-progress state
			// SendTask records, keeps it blue but disabled. Any other value, 0 included, enables
			// it.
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
				btn.setBackgroundResource(R.drawable.yuban_btn_blue);
				btn.setEnabled(false);
				break;

			default:
				btn.setBackgroundResource(R.drawable.yuban_btn_blue);
				btn.setEnabled(true);
			}
		}

		// Each bind attaches a fresh listener holding this layout, so every row's button shares
		// the one dialog field.
		btn.setOnClickListener(new ConfirmClickListener(this, btn, context, valueMap));
	}

	/**
	 * 加载图片。
	 * @param context
	 * @param imageView
	 * @param imageId
	 */
	private static void loadHeadImage(Context context, ImageView imageView, int imageId) {
		// Nothing is set when the view is missing or the path is null or blank. Any exception from
		// building the path or loading is caught, which leaves the old image in place.
		if (imageView == null) {
			return;
		}

		try {

			String tempPath = FaceSaleUtils.fishImagePath(context, imageId, FaceSaleUtils.fishName(imageId));

			if (tempPath != null && !tempPath.trim().equals("")) {
				imageView.setImageDrawable(ImageLoader2.loadDrawable(context, tempPath));
			}

		} catch (Exception e) {
			String string = "Exception:" + e;
		}
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap valueMap, ViewGroup parent) {
		// Returns false for every row click; the row is acted on only through its button.
		return false;
	}

	@Override
	public final void refresh() {
	}

}
