/*
 * Chat list adapter that reads one group's rows from the FishBigChat table, ordered by date and
 * then by row id. initColumns keeps the parent's setup and then replaces the URI, sort order,
 * selection and column lists. The aliases match the columns one for one, except that type is
 * exposed as content_type. releaseContent walks the rows and refreshes the list item kept for each
 * row's type.
 */
package com.cytanix.app.fishbig;

import android.content.Context;

import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.YukeTable.FishBigChat;

public final class FishbigChatListAdapter extends GroupChatAdapter {
	
	private final String tag = "FishbigChatAdapter";
	
	public FishbigChatListAdapter(Context context, ChatItemHost host, ChatParams params) {
		super(context, host, params);
	}
	
	@Override
	protected final void initColumns() {
		
		super.initColumns();
		
		contentUri = FishBigChat.CONTENT_URI;
		
		sortOrder = "date asc, _id asc";
		// Matches only rows whose _group equals the chat's group code.
		selection = "_group=" + chatParams.lGroup;
		columns = new String[] { 
				"date", 
				"isSend",
				"content", 
				"type",
				"messageCode",
				"state", 
				"reserve", 
				"senderCode", 
				"_group",
				"reserve2", 
				"duration", "longitude", "latitude",
				"size", "msgProgress",
				"description", 
				"title", 
				"_id",
				"isRaw",
				"session",
				"isAck"};
		columnAliases = new String[] { 
				"date",
				"isSend",
				"content",
				"content_type",
				"messageCode",
				"state",
				"reserve",
				"senderCode",
				"_group",
				"reserve2", 
				"duration", "longitude", "latitude",
				"size", "msgProgress",
				"description", 
				"title",
				"_id",
				"isRaw",
				"session",
				"isAck"};
		// 列下标：content、type、isSend
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
		projection = columns;
		projectionAliases = columnAliases;
	}
	
	@Override
	public final void releaseContent() {
		for (int i = 0; i < getCount(); i ++) {
			// Reads the aliased type column; a non-numeric value throws NumberFormatException.
			int type = Integer.parseInt(getItemValue(i, "content_type"));
			// A null listItems ends the loop before any refresh.
			if(listItems == null){
				break;
			}
			// A negative type stops the walk at that row, so later rows are not refreshed.
			if(type >= 0){
				listItems.get(type).refresh();
			}else{
				break;
			}
		}
	}
	
	@Override
	protected final void onBindMessage(AbstractEasyMap map) {
	}
}
