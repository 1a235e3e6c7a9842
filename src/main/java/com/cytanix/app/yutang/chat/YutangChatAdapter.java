/*
 * Shows one group's chat messages from the YutangChat table, ordered by date and then id, and
 * treats content type 507 as type 10. Rows of type 10 lose their padding and background, and their
 * display flag is set from whether their date is blank. initColumns sets the query, and
 * setDisplayFlag, bindContentBackground and resolveContentType each handle type 10. releaseContent
 * refreshes the listItems entry at each row's type. onInitialized appends a GiftCardItem to
 * listItems.
 */
package com.cytanix.app.yutang.chat;

import android.content.Context;

import com.cytanix.app.facegift.listitem.GiftCardItem;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.Fish;

/**
 * Chat adapter for a single group, read from the Fish.YutangChat table; it treats content type 507
 * as hidden type 10.
 */
@SuppressWarnings("deprecation")
public final class YutangChatAdapter extends GroupChatAdapter {

	private final String tag = "YutangAdapter";
	private final int hiddenType = 10;
	
	public YutangChatAdapter(Context context, ChatItemHost content, ChatParams chatParams) {
		super(context, content, chatParams);
	}

	@Override
	protected final void initColumns() {
		
		super.initColumns();
		
		// super.initColumns runs first, so the parent's values are overwritten here; the selection
		// is built by string concatenation of the group id.
		contentUri = Fish.YutangChat.CONTENT_URI;
		sortOrder = "date asc, _id asc";
		this.selection = "_group=" + chatParams.lGroup;

		this.columns = new String[] { "date", "isSend", "content", "type", "messageCode", "state", "reserve", "senderCode", "_group", "reserve2", "duration", "longitude"
				, "latitude", "size", "msgProgress", "description", "title", "_id", "isRaw", "session", "isAck" };
		// Aliases pair with columns by position; only "type" is renamed, to "content_type", which
		// setDisplayFlag and releaseContent read back.
		this.columnAliases = new String[] { "date", "isSend", "content", "content_type", "messageCode", "state", "reserve", "senderCode", "_group", "reserve2", "duration", "longitude"
				, "latitude", "size", "msgProgress", "description", "title", "_id", "isRaw", "session", "isAck" };
		// These indexes point into the columns array (1 isSend, 2 content, 3 type) and must move
		// if that array is reordered.
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;

		projection = columns;
		projectionAliases = columnAliases;
	}

	@Override
	protected final void onBindMessage(AbstractEasyMap item) {}

	@Override
	protected final void setDisplayFlag(ThreadState state, AbstractEasyMap item, boolean isDownload) {
		super.setDisplayFlag(state, item, isDownload);
		
		// Integer.parseInt throws NumberFormatException if content_type is null or not numeric.
		int contentType = Integer.parseInt(item.getString("content_type"));
		// Only type-10 rows are changed here, so all other rows keep the flag the parent set; a
		// date of "  " trims to empty and gives "false".
		if (contentType == hiddenType) {
			if (item.getString("date") != null && !item.getString("date").trim().equals("")) {
				item.putValue("display", "true");
			} else {
				item.putValue("display", "false");
			}
		}
	}

	@Override
	protected final void bindContentBackground(ChatItemHolder holder, int itemType, int contentType, AbstractEasyMap item) {
		// The item is ignored, and only type 10 is changed, so other types keep whatever padding
		// and background the holder already has.
		setContentViewBg(holder, itemType, contentType);
	}
	
	private void setContentViewBg(ChatItemHolder holder, int itemType, int contentType) {
		if (contentType == hiddenType) {
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
		}
	}
	
	@Override
	protected final int resolveContentType(int itemType) {
		// content type 507 is shown by the item registered at index 10
		switch (itemType) {
		case 507:
			return hiddenType;
		default:
			return super.resolveContentType(itemType);
		}
	}
	
	@Override
	public final void releaseContent() {
		for (int i = 0; i < getCount(); i++) {
			// Same 507-to-10 mapping as resolveContentType, so row type 507 refreshes
			// listItems.get(10).
			int itemType = Integer.parseInt(getItemValue(i, "content_type"));
			if (itemType == 507)
				itemType = hiddenType;
			// The loop stops at the first negative type rather than skipping it, and get throws if
			// a type is past the end of listItems.
			if (listItems == null || itemType < 0)
				break;
			listItems.get(itemType).refresh();
		}
	}
	
	@Override
	protected final void onInitialized() {
		// Added after the items the parent registers, so its index is the list size at this point.
		listItems.add(new GiftCardItem(this, host));
	}
}
