/*
 * Binds bid-group chat rows from the facegift chat table to list items. initColumns fixes the
 * query: this group only, ordered by date. It also fixes the column order, and the index-based
 * hooks depend on that order. When cursor rows are copied into row maps, three blob columns become
 * strings. Gift pushes (item type 507) are folded into content type 10, which gets the gift card
 * item, a display flag tied to its date, and a bare background.
 */
package com.cytanix.app.facebid;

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

public final class FacebidChatAdapter extends GroupChatAdapter {

	private final String logTag = "FacebidAdapter";

	private final int maxCount = 10;

	public FacebidChatAdapter(Context context, ChatItemHost owner, ChatParams chatParams) {
		super(context, owner, chatParams);
	}

	@Override
	protected void onInitialized() {
		
		// Adds the gift card list item on top of those the base adapter registers; releaseContent
		// reaches list items by their content-type key.
		listItems.add(new GiftCardItem(this, host));
	}

	@Override
	protected void initColumns() {
		super.initColumns();

		contentUri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		// Rows that share a date are ordered by _id, so the order stays stable.
		sortOrder = "date asc, _id asc";
		selection = "_group=" + chatParams.lGroup;
		// This array and the alias array must stay the same length and order. Only position 3 is
		// renamed, from "type" to "content_type", and that is the key the other methods read.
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
				"duration",
				"longitude",
				"latitude",
				"size",
				"msgProgress",
				"description",
				"title",
				"_id",
				"isRaw",
				"session",
				"isAck",
				"lGiftCode",
				"petName",
				"iTarget",
				"FriendArray",
				"giveNumArray",
				"feedState",
				"bAction",
				"linkCode",
				"linkName",
				"dataArray",
				"answer",
			};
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
				"duration",
				"longitude",
				"latitude",
				"size",
				"msgProgress",
				"description",
				"title",
				"_id",
				"isRaw",
				"session",
				"isAck",
				"lGiftCode",
				"petName",
				"iTarget",
				"FriendArray",
				"giveNumArray",
				"feedState",
				"bAction",
				"linkCode",
				"linkName",
				"dataArray",
				"answer",
			};
		
		// These indexes point into the columns array: 2 is content, 3 is type and 1 is isSend.
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
		
		projection = columns;
		projectionAliases = columnAliases;
	}

	@Override
	protected void onBindMessage(AbstractEasyMap vm) {
	}

	@Override
	protected void copyCursorColumn(AbstractEasyMap vm, Cursor cursor, int columnIndex) {
		// Positions 24, 25 and 30 in the columns array are FriendArray, giveNumArray and
		// dataArray. They are read as blobs and turned into strings with the platform default
		// charset. A null blob is stored as a null value.
		if (columnIndex == 24) {
			byte[] bs = cursor.getBlob(cursor.getColumnIndex("FriendArray"));
			if (bs != null) {
				String log = "translate new String(bs):" + new String(bs);
				vm.putValue("FriendArray", new String(bs));
			} else {
				vm.putValue("FriendArray", null);
			}
		} else if (columnIndex == 25) {
			byte[] bs = cursor.getBlob(cursor.getColumnIndex("giveNumArray"));
			if (bs != null) {
				String log = "translate new String(bs):" + new String(bs);
				vm.putValue("giveNumArray", new String(bs));
			} else {
				vm.putValue("giveNumArray", null);
			}
		} else if (columnIndex == 30) {
			byte[] datarray = cursor.getBlob(cursor.getColumnIndex("dataArray"));
			if (datarray != null) {
				String log = "translate new String(bs):" + new String(datarray);
				vm.putValue("dataArray", new String(datarray));
			} else {
				vm.putValue("dataArray", null);
			}
		} else {
			// Every other column is copied the way the base adapter copies it.
			super.copyCursorColumn(vm, cursor, columnIndex);
		}
	}

	@Override
	protected void setDisplayFlag(ThreadState threadState, AbstractEasyMap vm, boolean shouldScroll) {
		super.setDisplayFlag(threadState, vm, shouldScroll);
		
		// content_type must hold an integer string, or Integer.parseInt throws
		// NumberFormatException. Only type-10 rows get a display flag here: "true" when their date
		// is non-blank, otherwise "false".
		int type = Integer.parseInt(vm.getString("content_type"));
		if (type == 10) {
			String date = vm.getString("date");
			if (date != null && !date.trim().equals("")) {
				vm.putValue("display", "true");
			} else {
				vm.putValue("display", "false");
			}
		}
	}

	@Override
	protected int resolveContentType(int itemType) {
		// A gift push row of type 507 resolves to 10, so it is drawn with the gift card item.
		if (itemType == 507) {
			return 10;
		}
		return super.resolveContentType(itemType);
	}

	@Override
	protected void bindContentBackground(ChatItemHolder holder, int itemType, int inTypeKey, AbstractEasyMap defMap) {
		String log = "setContentViewBg, itemType:" + itemType;
		
		// Only type-10 rows lose their padding and bubble background. No other type is changed
		// here.
		if (inTypeKey == 10) {
			
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
			
		}
		
	}
	
	@Override
	public void releaseContent() {
		for (int i = 0; i < getCount(); i++) {
			// Each row's content_type is parsed again, so a non-numeric value throws here as well.
			int key = Integer.parseInt(getItemValue(i, "content_type"));
			// gift pushes (507) share the list item of type 10
			if (key == 507) {
				key = 10;
			}
			// The loop stops at the first negative key, and any rows after it are not refreshed.
			if (listItems == null || key < 0) {
				break;
			}
			listItems.get(key).refresh();
		}
	}
	
}
