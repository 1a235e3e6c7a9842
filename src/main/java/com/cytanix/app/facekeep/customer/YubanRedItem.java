/*
 * Renders one fish red-envelope row in a chat list. It inflates fk_yuban_red and styles the bubble
 * by whether the current account sent it. It loads the fish icon from assets and shows the
 * description with expression spans. For bAction 23 to 31 it sets up the "领" button from the row's
 * answer and the app's version code. Every row with that button gets a RedEnvelopeClickListener
 * that carries this item as owner, so the later task can reach its callback for toasts.
 */
package com.cytanix.app.facekeep.customer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facekeep.FishResources;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.IOException;

// 领鱼红包消息的自定义item
public final class YubanRedItem extends ChatListItem {
	
	private final String layoutTag = "CustomerLayout";

	public YubanRedItem(ChatListHost callback, ChatItemHost callbackSub) {
		super(callback, callbackSub);
	}

	@Override
	public boolean onItemClick(Context context, View parent, int position, AbstractEasyMap data, ViewGroup group) {
		return false;
	}

	/**
	 * Resolves the asset path through FishResources. A null or blank path leaves the current
	 * image, and an IOException is swallowed, so the row still renders without an icon.
	 */
	private static void loadIconFromAssets(Context context, ImageView iconImageView, int bAction) {
		if (iconImageView != null) {
			try {
				String imagePath = FishResources.getFishImagePath(context, bAction, FishResources.getFishName(bAction));
				if (!(imagePath == null || imagePath.trim().equals(""))) {
					iconImageView.setImageDrawable(ResourceUtils.loadDrawable(context, context.getAssets().open(imagePath)));
				}
			} catch (IOException e) {
				String logMessage = "Exception:" + e;
			}
		}
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap data) {
		String text = data.getString("strDesc");
		// senderCode and bAction must be numeric strings in the map, or Long/Integer parsing
		// throws and the row is not built.
		long senderCode = Long.parseLong(data.getString("senderCode"));
		int bAction = Integer.parseInt(data.getString("bAction"));
		
		View view = View.inflate(context, R.layout.fk_yuban_red, null);
		TextView contentTv = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView iconTv = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		ImageView iconImageView = (ImageView) view.findViewById(R.id.workchat_iv_head);
		RelativeLayout signCardRlyt = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);
		signCardRlyt.setVisibility(View.GONE);
		
		Button jiancha = (Button) view.findViewById(R.id.btn_jiancha);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		final int padding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (layout != null) {
			// Own messages get the chatto_bg bubble padded on the right. Others get yuban_back
			// padded on the left by the same yuban_content_paddingleft offset.
			if (senderCode == callback.getAppCore().getAccountCode()) {
				layout.setBackgroundResource(R.drawable.chatto_bg);
				layout.setPadding(0, 0, padding, 0);
			} else {
				layout.setBackgroundResource(R.drawable.yuban_back);
				layout.setPadding(padding, 0, 0, 0);
			}
		}

		// 头像替换
		loadIconFromAssets(context, iconImageView, bAction);
		
		// 显示内容
		float emotionSize = 0.8f;
		// The content text is drawn at 96% of wc_content_text_size.
		float textSize = context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f;
		ExpressionSpanHelper.setExpressionText(contentTv, text, emotionSize, textSize, true);
		
		// iconTv显示鱼的名称
		String fishName = FishResources.getFishName(bAction);
		if (iconTv != null) {
			iconTv.setText(fishName);
		}
		
		// 显示鱼的类型
		loadIconFromAssets(context, iconImageView, bAction);
		
		if (jiancha != null) {
			jiancha.setVisibility(View.VISIBLE);
			// The version code decides visibility for fish types 23 to 31: 0 shows the button, 1
			// hides it, and other values keep the VISIBLE set just above.
			int state = callback.getAppCore().getVersionCode();
			// answer is parsed for every row, even when bAction is outside 23 to 31, so a missing
			// value throws here.
			int answer = Integer.parseInt(data.getString("answer"));
			switch (bAction) {
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				if (state == 0) {
					jiancha.setVisibility(View.VISIBLE);
				} else  if (state == 1) {
					jiancha.setVisibility(View.GONE);
				}
				// Answer 0, which the click listener and this file's handler set once a claim is
				// made or used up, draws the button grey and disabled. Any other value makes it
				// red and tappable.
				if (answer == 0) {
					jiancha.setBackgroundResource(R.drawable.yuban_light_gray);
					jiancha.setEnabled(false);
				} else {
					jiancha.setBackgroundResource(R.drawable.yuban_btn_red);
					jiancha.setEnabled(true);
				}
				jiancha.setText("领");
				break;

			// Other fish types keep the button with its layout defaults, but still get the click
			// listener below.
			default:
				break;
			}
			// bAction is narrowed to byte for the request, so values above 127 wrap.
			jiancha.setOnClickListener(new RedEnvelopeClickListener(this, (byte) bAction, jiancha, context, data));
		}
		
		return view;
	}
	
	@Override
	public void refresh() {
		
	}
}
