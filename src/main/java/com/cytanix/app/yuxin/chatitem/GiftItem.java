/*
 * Renders a gift message row and its long-press menu. createView parses the sender flag and a fish
 * kind from the map and hides the sign card and the check button. It picks the bubble side from
 * isSend, scales the text with ExpressionSpanHelper, and shows the fish name and asset image for
 * that kind. onBindItem builds a ChatOptionsDialog whose fourth, first and sixth options go to
 * GiftForwardClickListener, GiftDismissClickListener and GiftSendClickListener.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.IOException;
import java.io.InputStream;

public class GiftItem extends ChatListItem {

	private final String tag = "GiftLayout";

	public GiftItem(ChatListHost chatList, ChatItemHost callback) {
		super(chatList, callback);
	}
	
	@Override
	public View createView(final Context context, int position, AbstractEasyMap data) {

		String content = data.getString("content");
		// Each of these four keys must hold a decimal string, or parsing throws
		// NumberFormatException before any view is inflated.
		long messageCode = Long.parseLong(data.getString("messageCode"));
		long senderCode = Long.parseLong(data.getString("senderCode"));
		int isSend = Integer.parseInt(data.getString("isSend"));
		// The fish kind is read from the longitude key, and it selects both the name and the image
		// below.
		int kind = Integer.parseInt(data.getString("longitude"));
		View convertView = View.inflate(context, R.layout.fg_yuban_red, null);
		TextView tvMessage = (TextView)convertView.findViewById(R.id.workchat_tv_content);
		TextView tvUserName = (TextView) convertView.findViewById(R.id.workchat_tv_fishtype);
		ImageView ivHead = (ImageView)convertView.findViewById(R.id.workchat_iv_head);
		RelativeLayout rlyt_friend_signcard = (RelativeLayout) convertView.findViewById(R.id.workchat_rlyt_friend_signcard);
		rlyt_friend_signcard.setVisibility(View.GONE);
		Button btn_jiancha = (Button)convertView.findViewById(R.id.btn_jiancha);
		btn_jiancha.setVisibility(View.GONE);
		//气泡
		LinearLayout llyt_yuban_background = (LinearLayout)convertView.findViewById(R.id.llyt_yuban_background);
		int padding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// isSend 1 uses the chatto_bg bubble with right padding, and any other value uses
		// yuban_back with left padding. The null check lets layouts without this container skip
		// the step.
		if (llyt_yuban_background != null) {
			if (isSend == 1) {
				llyt_yuban_background.setBackgroundResource(R.drawable.chatto_bg);
				llyt_yuban_background.setPadding(0, 0, padding, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);
				llyt_yuban_background.setPadding(padding, 0, 0, 0);
			}
		}

		float density = context.getResources().getDimension(R.dimen.wc_content_text_size);
		SpannableCache.getInstance(callback.getHostActivity().hashCode());
		ExpressionSpanHelper.setTextSizeScaled(tvMessage, content, density,SpannableCache.getScale());
		String strtype = FaceStudentResource.getFishName(kind);
		if (tvUserName != null)
			tvUserName.setText(strtype);

		if (ivHead != null) {
			try {
				String path = FaceStudentResource.getFishImagePath(context, kind, FaceStudentResource.getFishName(kind));
				// A null or blank path leaves the layout's default head image. An IOException
				// while opening the asset is caught, with the same result.
				if (path != null && !path.trim().equals("")) {
					AssetManager am = context.getAssets();
					InputStream is = am.open(path);
					Drawable drawable = ResourceUtils
							.loadDrawable(context, is);
					ivHead.setImageDrawable(drawable);
				}

			} catch (IOException e) {
				String str = "Exception:" + e;
			}
		}
		
		return convertView;
	}

	@Override
	public void refresh() {
		
	}
	
	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {

		String isSend = data.getString("isSend");
		String state = data.getString("state");
		
		// For example, isSend "1" and state "3" allow withdrawing, state "0" does not, and a
		// missing isSend is treated like "1".
		boolean canWithdraw = (isSend == null || isSend.equals(String.valueOf(1))) && state != null && !state.equals(String.valueOf(0));
		short sSession = chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(data.getString("senderCode"));
		// Forwarding is offered only for messages from other accounts, and only in sessions 2, 23,
		// 13, 9, 26 or 27.
		boolean canForward = senderCode != callback.getAppCore().getAccountCode() && (sSession == 2 || sSession == 23 || sSession == 13 
				|| sSession == 9 || sSession == 26 || sSession == 27);

		ChatOptionsDialog optionsDialog = new ChatOptionsDialog(context, 3, canWithdraw, canForward);
		callback.beforeShowOptions();

		optionsDialog.setFourthClickListener(new GiftForwardClickListener(this, context, data, optionsDialog, position));
		optionsDialog.setFirstClickListener(new GiftDismissClickListener(this, optionsDialog));
		optionsDialog.setSixthClickListener(new GiftSendClickListener(this, context, position, data, optionsDialog));
		optionsDialog.show();
	}
}
