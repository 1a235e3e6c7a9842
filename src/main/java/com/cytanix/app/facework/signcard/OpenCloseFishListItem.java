/*
 * Chat list item that builds a row for a fish message from the faceid, BSCODE9, senderCode and
 * content fields of a map. The background and padding depend on whether the sender is the
 * signed-in account. The row shows the friend name when present, the fish name and asset image
 * looked up by faceId, and the content rendered with expression spans. refresh and item clicks do
 * nothing.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.IOException;
import java.io.InputStream;

public final class OpenCloseFishListItem extends ChatListItem {

	private final String layoutTag = "OpenAndCloseFishLayout";

	public OpenCloseFishListItem(ChatListHost listHost, ChatItemHost itemHost) {
		super(listHost, itemHost);
	}

	@Override
	public void refresh() {
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap map) {

		// parseInt and parseLong throw NumberFormatException when faceid or senderCode is missing
		// or not numeric.
		int faceId = Integer.parseInt(map.getString("faceid"));
		String name = map.getString("BSCODE9");
		long fromcode = Long.parseLong(map.getString("senderCode"));
		
		View convertView = View.inflate(context, R.layout.yuban_closeandopenfish, null);
		TextView tvContent = (TextView) convertView.findViewById(R.id.workchat_tv_content);
		TextView tvFishtype = (TextView) convertView.findViewById(R.id.workchat_tv_fishtype);
		TextView tvFriendName = (TextView) convertView.findViewById(R.id.workchat_tv_friendname);
		ImageView ivHead = (ImageView) convertView.findViewById(R.id.workchat_iv_head);
		LinearLayout backgroundLayout = (LinearLayout) convertView.findViewById(R.id.llyt_yuban_background);
		int contentPaddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// 设置背景
		if (backgroundLayout != null) {
			// Own messages get chatto_bg with the offset as right padding; others get yuban_back
			// with the same offset as left padding.
			if (fromcode == callback.getAppCore().getAccountCode()) {
				backgroundLayout.setBackgroundResource(R.drawable.chatto_bg);
				backgroundLayout.setPadding(0, 0, contentPaddingLeft, 0);
			} else {
				backgroundLayout.setBackgroundResource(R.drawable.yuban_back);
				backgroundLayout.setPadding(contentPaddingLeft, 0, 0, 0);
			}
		}
		
		// The name is hidden by default and shown only when BSCODE9 has a value.
		tvFriendName.setVisibility(View.GONE);
		// 好友名字
		if (tvFriendName != null && name != null) {
			tvFriendName.setText(new String(name));
			tvFriendName.setVisibility(View.VISIBLE);
		} 
		// The fish name and image path are both looked up from the same faceId.
		String fishName = FaceWorkParams.getFishName(faceId);
		// 鱼种类
		if (tvFishtype != null) {
			tvFishtype.setText(fishName);
		}
		
		InputStream is = null;
		// An IOException while opening or reading the asset leaves ivHead without an image.
		try {
			String imagePath = FaceWorkParams.getFaceImagePath(faceId);
			if (imagePath != null && !imagePath.trim().equals("")) {
				is = context.getAssets().open(imagePath);
				ivHead.setImageDrawable(ResourceUtils.loadDrawable(context, is));
				if (is != null) {
					is.close();
				}
			}
		} catch (IOException e) {
			// 图标加载失败时不显示
		}
		
		float size = context.getResources().getDimension(R.dimen.wc_content_text_size);
		String content = map.getString("content");
		// The text size is 96% of the wc_content_text_size dimension, for example 20 px becomes
		// 19.2 px.
		ExpressionSpanHelper.setExpressionText(tvContent, content, 0.80f, size * 0.96f, true);

		return convertView;
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap map, ViewGroup parent) {
		// A click does nothing, and the method reports false to the host.
		return false;
	}
}
