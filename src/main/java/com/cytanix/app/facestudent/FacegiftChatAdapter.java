/*
 * Shows the messages of one group chat from the facegift chat table, extending the group chat
 * adapter with extra gift columns and five extra view types. initColumns builds the query: content
 * URI, a selection on the group, the ordering, and a projection whose "type" column is aliased to
 * "content_type". copyCursorColumn turns three blob columns into strings and hands every other
 * column to the base copy. resolveContentType maps stored types 501, 503, 505, 506 and 350 onto
 * view types 10 to 14, and releaseContent repeats that mapping for each row before refreshing a
 * list item.
 */
package com.cytanix.app.facestudent;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.app.facegift.listitem.GiftActionItem;
import com.cytanix.app.facegift.listitem.PetStateItem;
import com.cytanix.app.facegift.listitem.RedPacketItem;
import com.cytanix.app.facegift.listitem.YellowStateItem;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.app.yuxin.chatitem.GiftItem;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.FacegiftChatTable.FacegiftChat;

public final class FacegiftChatAdapter extends GroupChatAdapter {

	@SuppressWarnings("unused")
	private final String tag = "FacegiftChatAdapter";
	
	/**
	 * View type ids that resolveContentType and releaseContent return for stored types 501, 503,
	 * 505, 506 and 350, in that order.
	 */
	private final int typeIdFirst = 10;
	private final int typeIdSecond = 11;
	private final int typeIdThird = 12;
	private final int typeIdFourth = 13;
	private final int typeIdFifth = 14;
	
	public FacegiftChatAdapter(Context context, ChatItemHost host, ChatParams params) {
		super(context, host, params);
	}

	@Override
	protected final void onBindMessage(AbstractEasyMap item) {
	}

	/**
	 * Indexes are positions in the columns array from initColumns: 27 is FriendArray, 28 is
	 * giveNumArray and 35 is dataArray. Each of these blobs is stored as a String under the same
	 * key, and every other index falls through to the base copy.
	 */
	@Override
	protected final void copyCursorColumn(AbstractEasyMap item, Cursor cursor, int index) {
		if(index == 27){
			// The column is looked up again by name rather than by index. The bytes are decoded
			// with the platform default charset, and a null blob is stored as null so the key
			// still exists in the item.
			byte[] bs = cursor.getBlob(cursor.getColumnIndex("FriendArray"));
			if(bs != null){
				String content = "translate new String(bs):" + new String(bs);
				item.putValue("FriendArray", new String(bs));
			}else{
				item.putValue("FriendArray", null);
			}
		}else if(index == 28){
			byte[] bs = cursor.getBlob(cursor.getColumnIndex("giveNumArray"));
			if(bs != null){
				String content = "translate new String(bs):" + new String(bs);
				item.putValue("giveNumArray", new String(bs));
			}else{
				item.putValue("giveNumArray", null);
			}
		}else if(index == 35){
			byte[] bs = cursor.getBlob(cursor.getColumnIndex("dataArray"));
			if(bs != null){
				String content = "translate new String(bs):" + new String(bs);
				item.putValue("dataArray", new String(bs));
			}else{
				item.putValue("dataArray", null);
			}
		}else{
			super.copyCursorColumn(item, cursor, index);
		}
	}

	/**
	 * Builds the query for the chat list, so chatParams must already hold the group code when this
	 * runs.
	 */
	@Override
	protected final void initColumns() {
		super.initColumns();
		this.contentUri = FacegiftChat.CONTENT_URI;

		// Ties on date are broken by _id, so rows sharing a timestamp keep a stable order.
		this.sortOrder = "date asc, _id asc";
		// Limits rows to the current group; for example, lGroup 12345 gives the selection
		// "_group=12345".
		this.selection = "_group=" + chatParams.lGroup;
		// The first 21 names are the base chat columns and the rest are gift fields. Their
		// positions must stay in step with the indexes tested in copyCursorColumn.
		this.columns = new String[] { "date", "isSend", "content", "type", "messageCode",
				"state", "reserve", "senderCode", "_group", "reserve2", "duration",
				"longitude", "latitude", "size", "msgProgress", "description",
				"title", "_id", "isRaw", "session", "isAck",
				//其他字段
				"lGiftCode", "petName", "iTarget", "friendGive", "selfGive", "petHeadDrableId",
				"FriendArray", "giveNumArray", "feedState", "robCode", "robName",
				"bAction", "linkCode", "linkName", "dataArray", "answer",
		};
		// Identical to columns except that "type" is aliased "content_type", which is the key that
		// setDisplayFlag and releaseContent parse.
		this.columnAliases = new String[] { "date", "isSend", "content", "content_type", "messageCode",
				"state", "reserve", "senderCode", "_group", "reserve2", "duration",
				"longitude", "latitude", "size", "msgProgress", "description",
				"title", "_id", "isRaw", "session", "isAck",
				//其他字段
				"lGiftCode", "petName", "iTarget", "friendGive", "selfGive", "petHeadDrableId",
				"FriendArray", "giveNumArray", "feedState", "robCode", "robName",
				"bAction", "linkCode", "linkName", "dataArray", "answer", };
		// These indexes point into columns: 2 is content, 3 is type and 1 is isSend.
		this.contentColumnIndex = 2;
		this.typeColumnIndex = 3;
		this.isSendColumnIndex = 1;

		// Projection and aliases share the same arrays as columns and columnAliases rather than
		// copies.
		this.projection = columns;
		this.projectionAliases = columnAliases;
	}

	/**
	 * Runs the base display logic first, then overrides the "display" flag for content types 10 to
	 * 14.
	 */
	@Override
	protected final void setDisplayFlag(ThreadState threadState, AbstractEasyMap item, boolean previousDateDisplayed) {
		super.setDisplayFlag(threadState, item, previousDateDisplayed);
		
		// content_type must hold a decimal integer, because parseInt throws on null or non-numeric
		// text.
		int content_type = Integer.parseInt(item.getString("content_type"));
		switch (content_type) {
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			// A null or blank date hides the row; any other date shows it.
			if(item.getString("date") == null || item.getString("date").trim().equals("")){
				item.putValue("display", "false");
			}else{
				item.putValue("display", "true");
			}
			break;
		}
	}
	
	/**
	 * Never calls super, so this adapter only changes the background for types 10 to 14. For those
	 * it strips padding and background so the gift content draws without a bubble.
	 */
	@Override
	protected final void bindContentBackground(ChatItemHolder itemHolder, int position, int contentType, final AbstractEasyMap item) {
		String ttt = "setContentViewBg, itemType:" + position;
		
		switch (contentType) {
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			itemHolder.contentLayout.setPadding(0,0,0,0);
			itemHolder.contentLayout.setBackgroundDrawable(null);
			break;
		}
	}
	
	/**
	 * Registers the five list items after the base adapter has initialised.
	 */
	@Override
	protected final void onInitialized() {
		listItems.add(new YellowStateItem(this, host));
		listItems.add(new GiftActionItem(this, host));
		listItems.add(new RedPacketItem(this, host));
		listItems.add(new PetStateItem(this, host));
		listItems.add(new GiftItem(this, host));
	}

	
	/**
	 * Example: a stored type of 505 resolves to 12, while an unlisted type such as 1 is resolved
	 * by the base adapter.
	 */
	@Override
	protected final int resolveContentType(int contentType) {
		if(contentType == 501){
			return typeIdFirst;
		}else if(contentType == 503){
			return typeIdSecond;
		}else if(contentType == 505){
			return typeIdThird;
		}else if(contentType == 506){
			return typeIdFourth;
		}else if(contentType == 350){
			return typeIdFifth;
		}else{
			return super.resolveContentType(contentType);
		}
	}
	
	/**
	 * Maps each row's content_type exactly as resolveContentType does, then refreshes the list
	 * item at that index. Unmapped types keep their stored value, negative types are skipped, and
	 * a null listItems ends the loop.
	 */
	@Override
	public final void releaseContent() {
		for (int i = 0; i < getCount(); i++) {
			int type = Integer.parseInt(getItemValue(i, "content_type"));
			if(type == 501){
				type = typeIdFirst;
			}else if(type == 503){
				type = typeIdSecond;
			}else if(type == 505){
				type = typeIdThird;
			}else if(type == 506){
				type = typeIdFourth;
			}else if(type == 350){
				type = typeIdFifth;
			}
			if (listItems == null) {
				return;
			}
			if (type < 0) {
				continue;
			}
			listItems.get(type).refresh();
		}
	}
}
