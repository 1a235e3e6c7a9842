/*
 * Renders a shared-tower message row. It shows the content text and mirrors the bubble background
 * by sender. It labels the action button by whether the current account sent the message, and
 * wires that button to ShareTowerClick with the row's group and sender codes. Both refresh and
 * onItemClick do nothing, so taps on the row itself are not consumed.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

public final class ShareTowerItem extends ChatListItem {

	private final String tag = "ShareTowerLayout";

	public ShareTowerItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(Context context, int count, AbstractEasyMap data) {
		String strContent = data.getString("content");
		data.getString("linkName");

		View view = View.inflate(context, R.layout.groupchatadapter_item_share_tower, null);

		TextView tvName = (TextView) view.findViewById(R.id.tv_content);
		tvName.setText(strContent);

		// A missing or non-numeric "_group" or "senderCode" throws NumberFormatException while the
		// view is built.
		long lGroup = Long.valueOf(data.getString("_group"));
		long senderCode = Long.parseLong(data.getString("senderCode"));
		LinearLayout llyt_yuban_background = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);

		Button ibtnCreateTower = (Button) view.findViewById(R.id.shareToGroup_ibtn_createTower);
		
		// The button label and bubble style are set only when the background layout exists.
		// Otherwise the button keeps its label from the layout.
		if (llyt_yuban_background != null) {
			// The current account's own shares get the "view" label, and shares from others get
			// the "go build a tower" label.
			if (senderCode == callback.getAppCore().getAccountCode()) {
				ibtnCreateTower.setText("查看");
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_bg);
				llyt_yuban_background.setPadding(0, 0, paddingLeft, 0);
			} else {
				ibtnCreateTower.setText("走，建塔去");
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);
				llyt_yuban_background.setPadding(paddingLeft, 0, 0, 0);
			}
		}
		// The listener is set whatever the sender. The group is passed as the message code and the
		// sender as the target code.
		ibtnCreateTower.setOnClickListener(new ShareTowerClick(this, lGroup, senderCode));
		return view;
	}
	
	@Override
	public void refresh() {}

	@Override
	public boolean onItemClick(Context context, View view, int count, AbstractEasyMap data, ViewGroup root) {
		return false;
	}

}
