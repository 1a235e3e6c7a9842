/*
 * Renders a tower chat message as scaled, expression-aware HTML text, and makes the whole bubble
 * open TowerActivity through TowerMsgOnClick. createView does all the work and onBindItem is
 * empty.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * 塔吊消息
 */
public final class TowerMsgItem extends ChatListItem {

	private final String layoutTag11 = "TowerMsgChatLayout";//TAG
	
	public TowerMsgItem(ChatListHost chatList, ChatItemHost callback) {
		super(chatList, callback);
	}
	
	@Override
	public void refresh() {};
	
	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {
	}
	
	@Override
	public View createView(Context context, int position, AbstractEasyMap data) {

		// The value passed as the message code is read from the "_group" entry.
		long messageCode = Long.parseLong(data.getString("_group"));
		long senderCode = Long.parseLong(data.getString("senderCode"));
		// If the entry is null, String.valueOf returns the text "null" and that is rendered.
		String cooperate = String.valueOf(data.getString("content"));
		// bAction must parse within the byte range -128 to 127, or NumberFormatException is
		// thrown.
		byte action = Byte.parseByte(data.getString("bAction"));
		View layout = View.inflate(context, R.layout.tower_msg_layout, null);
		// The HTML is converted first, then shown through ExpressionSpanHelper at scale 0.6 with
		// the unread-count text size as the base size.
		ExpressionSpanHelper.setSpannedTextScaled((TextView) layout.findViewById(R.id.tv_content), 
				Html.fromHtml(cooperate), 0.6f, context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
		layout.setOnClickListener(new TowerMsgOnClick(this, messageCode, action, data, senderCode));
		return layout;
	}
	
	@Override
	public boolean onItemClick(Context context, View v, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}
}
