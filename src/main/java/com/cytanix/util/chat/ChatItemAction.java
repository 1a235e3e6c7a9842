/*
 * Handles single, double and long clicks on one chat row, keeping what the adapter knew when it
 * bound the row. Rows whose target id is "10000" ignore all three gestures. Single and long clicks
 * hand the row to the list item handler at index. A double click in a non-personal chat may start
 * a whisper to the row's sender, unless the session type or the player's iPrice value rules it
 * out.
 */
package com.cytanix.util.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cytanix.common.widget.adapter.CytanixMap;
import com.cytanix.common.widget.touch.MultiClickListener;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Friends;

final class ChatItemAction extends MultiClickListener {
	
	final ChatAdapter controller;
	final String targetId;
	/**
	 * Index into controller.listItems that picks the handler for this row.
	 */
	final int index;
	final View view;
	final int position;
	final CytanixMap item;
	final ViewGroup parent;
	final String extra;
	final ChatItemHolder holder;
	
	ChatItemAction(ChatAdapter controller, String targetId, int index, View view//
			, int position, CytanixMap item, ViewGroup parent, String extra//
			, ChatItemHolder holder) {
		this.controller = controller;
		this.targetId = targetId;
		this.index = index;
		this.view = view;
		this.position = position;
		this.item = item;
		this.parent = parent;
		this.extra = extra;
		this.holder = holder;
	}
	
	@Override
	public final void onDoubleClick() {
		if (targetId.equals("10000")) {
			return;
		}
		// Session type 19 never allows a whisper.
		if (controller.chatParams.sSession == 19) {
			return;
		}
		if (controller.chatParams.sSession == 23 || controller.chatParams.sSession == 24) {
			Context context = controller.context;
			long code = controller.host.getAppCore().getUserCode();
			// For session types 23 and 24, the current user's iPrice column, narrowed to a byte,
			// must not be 1.
			if ((byte) ContentQuery.queryIntValue(context.getContentResolver(), Friends.Player.CONTENT_URI,
					"lcode=" + code, "iPrice") == 1) {
				return;
			}
		}
		// extra must be exactly "0"; null or any other value ends the gesture, and so does a
		// personal chat session.
		if(extra != null && extra.equals(String.valueOf(0)) && !ChatParams.isPersonalChat(controller.context, controller.chatParams.sSession)) {
			// targetId must parse as a long here; a non-numeric id throws NumberFormatException.
			long lcode = Long.parseLong(targetId);
			// A target equal to the group id is the chat room itself, so it gets a toast instead
			// of a whisper.
			if (lcode == controller.chatParams.lGroup) {
				Toast.makeText(controller.context, "不能对聊天室发起悄悄话!", Toast.LENGTH_LONG).show();
			} else {
				controller.checkGroupMember(lcode);
				// The whisper name is taken from the row's sender name label.
				String lineName = holder.nameText.getText().toString().trim();
				ChatAdapter.appendPrivateReceiver(controller, lineName, lcode, true);
			}
		}
	}
	
	@Override
	public final void onSingleClick() {
		if (targetId.equals("10000")) {
			return;
		}
		controller.listItems.get(index).onItemClick(controller.context, view, position, item, parent);
	}
	
	@Override
	public final void onLongClick() {
		if (targetId.equals("10000")) {
			return;
		}
		controller.listItems.get(index).onBindItem(controller.context, position, item);
	}
}
