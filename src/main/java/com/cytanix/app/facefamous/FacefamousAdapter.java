/*
 * Backs the chat list for one group with rows from the FacegiftChat content provider table, read
 * in date order and turned into list items. initColumns sets the query and the projection, reading
 * the raw "type" column under the alias "content_type". copyCursorColumn turns three blob columns
 * into strings. resolveContentType maps database type 507 to local item type 10; rows of that type
 * get their display flag from their date and no content background. onInitialized appends a
 * GiftCardItem to listItems, and releaseContent refreshes the listItems entry chosen by each row's
 * type.
 */
package com.cytanix.app.facefamous;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.app.facegift.listitem.GiftCardItem;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.FacegiftChatTable;

public final class FacefamousAdapter extends GroupChatAdapter {
	
	private final String tag = "FacefamousAdapter";
	
	/**
	 * Local item type for database type 507. releaseContent also passes it as the key to
	 * listItems.get.
	 */
	private final int LIST_ITEM_NPC = 10;
	
	public FacefamousAdapter(Context context, ChatItemHost host, ChatParams params) {
		super(context, host, params);
	}
	
	@Override
	protected final void initColumns() {
		super.initColumns();
		
		contentUri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		// _id breaks ties between rows with the same date, so those rows keep their insert order.
		sortOrder = "date asc, _id asc";
		// Matches on the group number, e.g. lGroup 42 gives "_group=42".
		selection = "_group=" + chatParams.lGroup;
		
		// The index i given to copyCursorColumn counts along this array, so 24, 25 and 30 are
		// FriendArray, giveNumArray and dataArray; reordering it moves those cases.
		columns = new String[] {
				/* 0 */ "date", /* 1 */ "isSend", /* 2 */ "content",
				/* 3 */ "type", /* 4 */ "messageCode", /* 5 */ "state",
				/* 6 */ "reserve", /* 7 */ "senderCode", /* 8 */ "_group",
				/* 9 */ "reserve2", /* 10 */ "duration", /* 11 */ "longitude",
				/* 12 */ "latitude", /* 13 */ "size", /* 14 */ "msgProgress",
				/* 15 */ "description", /* 16 */ "title", /* 17 */ "_id",
				/* 18 */ "isRaw", /* 19 */ "session", /* 20 */ "isAck",
				/* 21 */ "lGiftCode", /* 22 */ "petName", /* 23 */ "iTarget",
				/* 24 */ "FriendArray", /* 25 */ "giveNumArray", /* 26 */ "feedState",
				/* 27 */ "bAction", /* 28 */ "linkCode", /* 29 */ "linkName",
				/* 30 */ "dataArray", /* 31 */ "answer"
		};
		// Same order as columns, except index 3: "type" is read as "content_type", the key that
		// setDisplayFlag and releaseContent look up.
		columnAliases = new String[] {
				/* 0 */ "date", /* 1 */ "isSend", /* 2 */ "content",
				/* 3 */ "content_type", /* 4 */ "messageCode", /* 5 */ "state",
				/* 6 */ "reserve", /* 7 */ "senderCode", /* 8 */ "_group",
				/* 9 */ "reserve2", /* 10 */ "duration", /* 11 */ "longitude",
				/* 12 */ "latitude", /* 13 */ "size", /* 14 */ "msgProgress",
				/* 15 */ "description", /* 16 */ "title", /* 17 */ "_id",
				/* 18 */ "isRaw", /* 19 */ "session", /* 20 */ "isAck",
				/* 21 */ "lGiftCode", /* 22 */ "petName", /* 23 */ "iTarget",
				/* 24 */ "FriendArray", /* 25 */ "giveNumArray", /* 26 */ "feedState",
				/* 27 */ "bAction", /* 28 */ "linkCode", /* 29 */ "linkName",
				/* 30 */ "dataArray", /* 31 */ "answer"
		};
		
		// These indexes point into columns: content at 2, type at 3, isSend at 1.
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
		projection = columns;
		projectionAliases = columnAliases;
		
	}
	
	/**
	 * Has an empty body and does not call super, so no per-message binding happens here.
	 */
	@Override
	protected final void onBindMessage(AbstractEasyMap item) {
		
	}
	
	@Override
	protected final void copyCursorColumn(AbstractEasyMap item, Cursor cursor, int i) {
		switch (i) {
		case 24:
			byte[] fdata = cursor.getBlob(cursor.getColumnIndex("FriendArray"));
			if(fdata != null) {
				String test = "translate new String(bs):" + new String(fdata);
				item.putValue("FriendArray", new String(fdata));
			}else {
				item.putValue("FriendArray", null);
			}
			break;
		case 25:
			byte[] dataArraybs = cursor.getBlob(cursor.getColumnIndex("giveNumArray"));
			if (dataArraybs != null) {
				String test = "translate new String(bs):" + new String(dataArraybs);
				item.putValue("giveNumArray", new String(dataArraybs));
			} else {
				item.putValue("giveNumArray", null);
			}
			break;
		case 30:
			byte[] dataArray = cursor.getBlob(cursor.getColumnIndex("dataArray"));
			if (dataArray != null) {
				String test = "translate new String(bs):" + new String(dataArray);
				item.putValue("dataArray", new String(dataArray));
			} else {
				item.putValue("dataArray", null);
			}
			break;
		default:
			super.copyCursorColumn(item, cursor, i);
		}
	}
	
	@Override
	protected final void setDisplayFlag(ThreadState threadState, AbstractEasyMap item,
			boolean display) {
		super.setDisplayFlag(threadState, item, display);
		
		if (Integer.parseInt(item.getString("content_type")) == LIST_ITEM_NPC) {
			if (item.getString("date") != null && !item.getString("date").trim().equals("")) {
				item.putValue("display", "true");
			} else {
				item.putValue("display", "false");
			}
		}
	}
	
	@Override
	protected final void bindContentBackground(ChatItemHolder holder, int chatType, int position,
			AbstractEasyMap item) {
		String test = "setContentViewBg, itemType:" + chatType;
		switch (position) {
		case LIST_ITEM_NPC:
			// Zero padding and a null drawable leave the content layout with no bubble background.
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected final int resolveContentType(int dbType) {
		switch (dbType) {
		case 507:
			return LIST_ITEM_NPC;
		default:
			return super.resolveContentType(dbType);
		}
	}
	
	@Override
	public final void releaseContent() {
		for(int i = 0; i < getCount(); i++) {
			int position = Integer.parseInt(getItemValue(i, "content_type"));
			if (position == 507) {
				position = LIST_ITEM_NPC;
			}
			if(listItems != null && position >= 0) {				
				listItems.get(position).refresh();
			} else {
				break;
			}
		}
	}
	
	@Override
	protected final void onInitialized() {
		listItems.add(new GiftCardItem(this, host));
		
	}
	
}
