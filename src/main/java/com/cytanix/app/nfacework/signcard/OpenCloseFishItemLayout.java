/*
 * Builds the chat row for an open or protect fish message. Its click handler does nothing and
 * returns false. createView reads the face id, link name, sender code and content from params, and
 * it picks the bubble side by comparing the sender with the logged-in account. It fills in the
 * fish name and head image from FaceWorkParams for that face id. The content is rendered through
 * ExpressionSpanHelper, sized from a dimension resource.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * 揭鱼/护鱼的聊天列表项
 */
public final class OpenCloseFishItemLayout extends ChatListItem {
	
	private final String layoutTag7 = "OpenAndCloseFishLayout";
	
	public OpenCloseFishItemLayout(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public final boolean onItemClick(Context context, View item,
									 int position, AbstractEasyMap params, ViewGroup parent) {

		return false ;
	}

	@Override
	public final View createView(Context context, int position,
								 AbstractEasyMap params) {
		// faceid and senderCode must be numeric strings. Otherwise createView throws
		// NumberFormatException before any view is inflated.
		int faceId = Integer.parseInt(params.getString("faceid"));
		String linkName = params.getString("BSCODE9");
		long lSenderCode = Long.parseLong(params.getString("senderCode"));
		View view = View.inflate(context, R.layout.yuban_closeandopenfish, null);

		TextView contentTv = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView fishTvKind = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		TextView friendnameTV = (TextView) view.findViewById(R.id.workchat_tv_friendname);
		ImageView headIv = (ImageView) view.findViewById(R.id.workchat_iv_head);
		LinearLayout llyt_yuban_background = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);

		int bodyPadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// 设置背景
		if(llyt_yuban_background != null) {
			// Unlike the study rows, only the sender code decides the side here; no isSend flag is
			// checked.
			if (lSenderCode == callback.getAppCore().getAccountCode()) {
				llyt_yuban_background.setBackgroundResource(R.drawable.chatto_bg);// 自己发的
				llyt_yuban_background.setPadding(0, 0, bodyPadding, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);//别人发的
				llyt_yuban_background.setPadding(bodyPadding, 0, 0, 0);
			}
		}

		//设置名字
		friendnameTV.setVisibility(View.GONE);
		// The friend name row is shown only when BSCODE9 has a value; otherwise it stays hidden.
		if(friendnameTV != null && linkName != null) {
			friendnameTV.setText(new String(linkName));
			friendnameTV.setVisibility(View.VISIBLE);
		}

		String fishname =com.cytanix.app.facework.FaceWorkParams.getFishName(faceId);
		if(fishTvKind!=null){
			fishTvKind.setText(fishname);
		}

		String path;
		try {
			path  = com.cytanix.app.facework.FaceWorkParams.getFaceImagePath(faceId);
			// A null or blank path leaves the head image as inflated. If the asset cannot be
			// opened, the IOException is swallowed and the image is likewise left unchanged.
			if(path != null && !path.trim().equals("")) {
				InputStream inputStream = context.getAssets().open(path);
				Drawable drawable = ResourceUtils.loadDrawable(context, inputStream);
				headIv.setImageDrawable(drawable);
			}

		} catch (IOException e) {
		}

		float contentTextSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		// The text size passed is 0.96 of the dimension, so a 20px dimension becomes 19.2px.
		ExpressionSpanHelper.setExpressionText(contentTv, params.getString("content"), 0.8f, contentTextSize * 0.96f, true);

		return view;
	}

	@Override
	public final void refresh() {

	}
}
