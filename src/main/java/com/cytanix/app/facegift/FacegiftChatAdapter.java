/*
 * List adapter for gift group chats. It reads one group's rows from FacegiftChatTable, ordered by
 * date and then _id, and maps the stored types 501–505 and 350 to local content types 0x0a–0x0f.
 * It strips padding and background from those item bubbles. The friend and give-count blob columns
 * become strings when copied from the cursor. send() and rob() forward to the listeners given at
 * construction and do nothing when one is null.
 */
package com.cytanix.app.facegift;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.app.facegift.listener.GiftRobListener;
import com.cytanix.app.facegift.listener.GiftSendListener;
import com.cytanix.app.facegift.listitem.GiftActionItem;
import com.cytanix.app.facegift.listitem.GiftPetItem;
import com.cytanix.app.facegift.listitem.GiftRobItem;
import com.cytanix.app.facegift.listitem.RedPacketItem;
import com.cytanix.app.facegift.listitem.YellowStateItem;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.app.yuxin.chatitem.GiftItem;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.FacegiftChatTable;

public final class FacegiftChatAdapter extends GroupChatAdapter implements GiftSendListener, GiftRobListener{
	private GiftSendListener feedListener;
	private GiftRobListener robListener;
	public FacegiftChatAdapter(Context context,ChatItemHost host,ChatParams params,GiftSendListener feedListener,GiftRobListener robListener){
		super(context, host, params);
		this.feedListener = feedListener;
		this.robListener = robListener;
	}
	@Override
	public final void send(long group,long session,long dstCode,int modelCode,long giftCode){
		if(feedListener != null){
			feedListener.send(group, session, dstCode, modelCode, giftCode);
		}
	}
	@Override
	public final void rob(long groupCode, long session, long robCode, long robFish) {
		if(robListener != null){
			robListener.rob(groupCode, session, robCode, robFish);
		}
	}
	private final String logTag = "FacegiftChatAdapter";
	
	/** 定义能支持的类型 */
	private final int typeFeedGift = 0x000a;
	/**
	 * Together these are 10 to 15; resolveContentType and releaseContent map stored type values
	 * onto them.
	 */
	private final int typeRobGift  = 0x000b;
	private final int typeFriendGift = 0x000c;
	private final int typeSelfGift  = 0x000d;
	private final int typeGiveGift  = 0x000e;
	private final int typeFeedState = 0x000f;
	
	@Override
	protected final void initColumns() {
		super.initColumns();
		
		/** 设置数据源表 */
		contentUri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		// Rows with the same date are kept in insertion order by _id.
		sortOrder = "date asc, _id asc";
		// Only rows of this chat's group are selected, and the numeric group code is concatenated
		// straight into the clause.
		selection = "_group=" + chatParams.lGroup;
		
		/** 设置基础数据 */
		columns = new String[] { "date", "isSend", "content", "type", "messageCode", "state", "reserve", "senderCode", "_group", "reserve2", "duration", "longitude", "latitude", "size", "msgProgress", "description", "title", "_id", "isRaw", "session", "isAck","lGiftCode","petName","iTarget","friendGive","selfGive","petHeadDrableId","FriendArray","giveNumArray","feedState","robCode","robName","level" };
		columnAliases = new String[] { "date", "isSend", "content", "content_type", "messageCode", "state", "reserve", "senderCode", "_group", "reserve2", "duration", "longitude", "latitude", "size", "msgProgress", "description", "title", "_id", "isRaw", "session", "isAck", "lGiftCode","petName","iTarget","friendGive","selfGive","petHeadDrableId","FriendArray","giveNumArray","feedState","robCode","robName","level"};
		// These indexes point into columns above: 2 is content, 3 is type and 1 is isSend.
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;

		projection = columns;
		projectionAliases = columnAliases;
	}
	// 将FriendArray和GiveNumArray的类型加入时，需要进行转化
	@Override
	protected final void copyCursorColumn(AbstractEasyMap emap, Cursor c, int columnIndex) {
		// 重写下该函数，主要是添加FriendArray和GiveNumArray的类型转化
		if(columnIndex == 27){
			// The blob is decoded with the platform default charset. A null blob still stores the
			// key with a null value.
			byte[] bs = c.getBlob(c.getColumnIndex("FriendArray"));
			if(bs != null) {
				String log = "translate new String(bs):" + new String(bs);
				emap.putValue("FriendArray", new String(bs));
			}
			else {
				emap.putValue("FriendArray", null);
			}
		}else if(columnIndex == 28){
			byte[] bs = c.getBlob(c.getColumnIndex("giveNumArray"));
			if(bs != null) {
				String log = "translate new String(bs):" + new String(bs);
				emap.putValue("giveNumArray", new String(bs));
			}
			else {
				emap.putValue("giveNumArray", null);
			}
		}else{
			super.copyCursorColumn(emap, c, columnIndex);
		}
	}
	@Override
	protected final void onBindMessage(AbstractEasyMap item) {
		
	}
	
	@Override
	protected final void bindContentBackground(ChatItemHolder holder, int isSend, int type, AbstractEasyMap item) {
		String log = "setContentViewBg, itemType:" + isSend;
		// Only the six gift types lose padding and background; other types are left as they are,
		// and the parent method is not called.
		if (type == typeFeedGift || type == typeRobGift || type == typeFriendGift
				|| type == typeSelfGift || type == typeGiveGift || type == typeFeedState) {
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
		}
	}

	
	@Override
	protected final int resolveContentType(int type) {
		// For example, stored type 502 resolves to 0x0b (11), and unknown types go to the parent.
		switch (type) {
			case 501:	return typeFeedGift;
			case 502: 	return typeRobGift;
			case 503: 	return typeFriendGift;
			case 504: 	return typeSelfGift;
			case 505: 	return typeGiveGift;
			case 350: 	return typeFeedState;
			default: 	return super.resolveContentType(type);
		}
	}
	
	
	@Override
	public final void releaseContent() {
		// Each row's raw content_type string gets the same mapping as resolveContentType, for
		// example "501" to 10, and the list item at that index is refreshed. A non-numeric value
		// throws NumberFormatException. The loop stops at the first row where listItems is null or
		// the type is negative.
		for (int position = 0; position < getCount(); position++) {
			int contentType = Integer.parseInt(getItemValue(position, "content_type"));
			if (contentType == 501) {
				contentType = typeFeedGift;
			} else if (contentType == 502) {
				contentType = typeRobGift;
			} else if (contentType == 503) {
				contentType = typeFriendGift;
			} else if (contentType == 504) {
				contentType = typeSelfGift;
			} else if (contentType == 505) {
				contentType = typeGiveGift;
			} else if (contentType == 350) {
				contentType = typeFeedState;
			}
			/** 执行释放操作 */
			if (listItems != null && contentType >= 0) {
				listItems.get(contentType).refresh();
			} else {
				break;
			}
		}
	}
	
	@Override
	protected final void onInitialized() {
		// Items go in at fixed positions, and releaseContent looks them up in listItems by index.
		listItems.add(new YellowStateItem(this, host));
		listItems.add(new GiftRobItem(this, host,this));
		listItems.add(new GiftActionItem(this, host));
		listItems.add(new GiftPetItem(this, host,this));
		listItems.add(new RedPacketItem(this, host));
		listItems.add(new GiftItem(this, host));
	}
}
