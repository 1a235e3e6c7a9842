/*
 * Chat list adapter for one group's messages. initColumns points the query at the group's chat URI
 * and selection. onBindMessage works out from each bound row's isRoomFree flag whether the room is
 * free. After data loads or items are removed, that flag goes to the host activity's
 * updateButtons, which hides the input panels while the room is free.
 */
package com.cytanix.util.groupchat;

import android.content.Context;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.ChatAdapter;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.QuanChats;

public class GroupChatList extends ChatAdapter {

	protected boolean roomFree = false;// 房间是否闲置
	protected int lastRoomFreeId = 0;// 最近一条闲置消息的_id
	
	public GroupChatList(Context context, ChatItemHost host, ChatParams chatParams) {
		super(context, host, chatParams);
	}

	@Override
	protected void initColumns() {
		super.initColumns();

		this.contentUri = QuanChats.getQuanChatUri(this.chatParams.lGroup);
		this.selection = "_group=" + this.chatParams.lGroup;
		// Each alias matches the column at the same index; only index 3 differs, reading "type"
		// under the alias "content_type".
		this.columns = new String[] {
				"date", // row 0
				"isSend", //row 1
				"content", //row 2
				"type", //row 3
				"messageCode",// row 4
				"state", //row 5
				"reserve",//row 6
				"senderCode", //row 7
				"_group", //row 8
				"reserve2", //row 9
				"duration", //row 10
				"longitude", //row 11
				"latitude", //row 12
				"size", //row 13
				"msgProgress", //row 14
				"description", //row 15
				"title", //row 16
				"_id", //row 17
				"isRaw", //row 18
				"session", // row 19
				"isAck", // row 20
				"isRoomFree", // row 21
				"privateRecvCode", // row 22
		};
		this.columnAliases = new String[] {
				"date",// row 0
				"isSend", // row 1
				"content", // row 2
				"content_type", // row 3
				"messageCode", // row 4
				"state", // row 5
				"reserve", // row 6
				"senderCode", // row 7
				"_group", // row 8
				"reserve2", // row 9
				"duration", // row 10
				"longitude", // row 11
				"latitude", // row 12
				"size", // row 13
				"msgProgress", // row 14
				"description", // row 15
				"title", // row 16
				"_id",// row 17
				"isRaw", // row 18
				"session", // row 19
				"isAck", // row 20
				"isRoomFree", // row 21
				"privateRecvCode", // row 22
			};
		this.projection = this.columns;
		this.projectionAliases = this.columnAliases;
		// The id selection ends with "_id=" so a row id can follow; for group 7 it reads "_group=7
		// and _id=".
		this.idSelection = this.selection + " and _id=";
	}
	
	@Override
	protected void onDataLoaded(int position) {
		super.onDataLoaded(position);
		((ChatActivity) host.getHostActivity()).updateButtons(roomFree);
	}
	
	@Override
	protected void onBindMessage(AbstractEasyMap info) {
		// Rows without isRoomFree leave the state unchanged. A free row at or after lastRoomFreeId
		// sets roomFree and moves that id; a non-free row with state 0 clears it only if its _id
		// is not older. After a free row with id 40, row 38 changes nothing and row 41 clears it.
		// _id and state are parsed with parseInt, which throws on null or non-numeric text.
		String strRoomFree = info.getString("isRoomFree");
		if(strRoomFree != null) {
			int isRoomFree = Integer.parseInt(strRoomFree);
			int messageId = Integer.parseInt(info.getString("_id"));
			int state = Integer.parseInt(info.getString("state"));
			if(isRoomFree == 1 && messageId >= this.lastRoomFreeId) {
				this.roomFree = true;
				this.lastRoomFreeId = messageId;
			} else if(isRoomFree == 0 && state == 0 && messageId >= this.lastRoomFreeId) {
				this.roomFree = false;
			}
		}
	}
	
	public final void setRoomFree(boolean roomFree) {
		this.roomFree = roomFree;
	}
	
	@Override
	protected void onItemsRemoved() {
		((ChatActivity) host.getHostActivity()).updateButtons(roomFree);
	}
}
