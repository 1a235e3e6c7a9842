package com.cytanix.app.fishWood.chat;

import android.content.ContentValues;
import android.content.Context;

import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.provider.tables.WoodFishTable;

public final class WoodFishChatAdapter extends GroupChatAdapter {
	
	// 木鱼和香鱼消息的列表项类型
	private final int woodTypeId = 37;
	/**
	 * releaseContent uses these ids as indices into listItems, so the items added in onInitialized
	 * must land at positions 37 and 38.
	 */
	private final int fragrantTypeId = 38;
	
	public WoodFishChatAdapter(Context context, ChatItemHost host, ChatParams params) {
		super(context, host, params);
	}

	@Override
	protected int resolveMemberCode(Context context, int chatType) {
		long groupId = this.chatParams.lGroup;
		// Chat state is queried from WoodFishDao by chat type alone.
		return WoodFishDao.queryChatState(context, chatType);
	}

	@Override
    protected void initColumns() {
		super.initColumns();
		
		// The column indices set below assume this projection order: send flag at index 1, content
		// at 2, type at 3.
		projection = columns;
		projectionAliases = columnAliases;
		contentUri =  WoodFishTable.WoodFishChat.CONTENT_URI;
		// Only rows of the current group are selected, and rows with the same date are ordered by
		// _id, so their order stays stable.
		String groupWhere = "_group=" + chatParams.lGroup;
		selection = groupWhere;
		sortOrder = "date asc, _id asc";
		
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
    }
	
	@Override
	protected void markChatRead(Context context, int id, long chatGroup) {
		ContentValues values = new ContentValues();
		// Marking a message as read writes type 0 to the row with this _id in the wood fish chat
		// table.
		values.put("type", Integer.valueOf(0));
		context.getContentResolver().update(WoodFishTable.WoodFishChat.CONTENT_URI, values, "_id=" + id, null);
	}

	@Override
	protected void onBindMessage(AbstractEasyMap longItem) {
		
	}

	@Override
	protected void setDisplayFlag(ThreadState holder, AbstractEasyMap message, boolean isMyself) {
		super.setDisplayFlag(holder, message, isMyself);
	}

	@Override
	protected void bindContentBackground(ChatItemHolder holder, int position, int type, AbstractEasyMap longItem) {
		super.bindContentBackground(holder, position, type, longItem);
		
		// 木鱼和香鱼类型去掉内边距和背景
		if (type == woodTypeId) {
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
		} else if (type == fragrantTypeId) {
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
		} 
	}
	
	// 内容类型 501、502 分别对应木鱼和香鱼的列表项类型
	@Override
	protected int resolveContentType(int contentId) {
		final int resolveContentType;
		// Example: content id 501 resolves to 37 and 502 resolves to 38; any other id goes through
		// the group chat mapping.
		if (contentId == 501) {
			resolveContentType = woodTypeId;
		} else if (contentId == 502) {
			resolveContentType = fragrantTypeId;
		} else {
			resolveContentType = super.resolveContentType(contentId);
		}
		return resolveContentType;
	}
	
	@Override
	public void releaseContent() {
		int contentType = 0;
		for (int i = 0; i < getCount(); i++) {
			// content_type must parse as an int, otherwise parseInt throws NumberFormatException.
			contentType = Integer.parseInt(getItemValue(i, "content_type"));
			
			if (contentType == 501) {
				contentType = woodTypeId;
			} else if (contentType == 502) {
				contentType = fragrantTypeId;
			}

			// A negative type, or a null listItems, ends the loop for all remaining rows; other
			// types index listItems directly.
			if (contentType >= 0 && listItems != null) {
				listItems.get(contentType).refresh();
			} else {
				break;
			}
		}
	}
	
	@Override
	protected void onInitialized() {
		// The base items are added first, so these two are appended after them.
		super.onInitialized();
		listItems.add(new WoodFishChatItem(this, host));
		listItems.add(new WoodFishNotifyItem(this, host));
	}
	
}
