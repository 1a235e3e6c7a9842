/*
 * Configures a group chat list for work chat messages: which provider table and columns to read,
 * how to copy two blob columns, and how the work-specific message types are drawn. initColumns
 * reads the sender's team and department in the room, then sets the query fields.
 * resolveContentType and releaseContent map the raw types 101 to 107, 301 and 350 onto item view
 * indices 10 to 18, and onInitialized adds the item views at those indices. setDisplayFlag and
 * bindContentBackground treat those types specially, with type 11 getting chat bubbles instead of
 * a bare layout.
 */
package com.cytanix.app.facework;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.KeyEvent;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceWorkLookItem;
import com.cytanix.app.facework.signcard.OpenCloseFishListItem;
import com.cytanix.app.facework.signcard.SignCardContent;
import com.cytanix.app.facework.signcard.SignCardContent2;
import com.cytanix.app.facework.signcard.SignCardLayout;
import com.cytanix.app.facework.signcard.SignCardLayout2;
import com.cytanix.app.facework.signcard.SignCardLayout3;
import com.cytanix.app.yuxin.chatitem.GiftItem;
import com.cytanix.app.yuxin.chatitem.YubaoItem;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.groupchat.GroupChatList;
import com.cytanix.util.provider.tables.WorkChats;

public final class WorkChatAdapter extends GroupChatList {

	private final String TAG = "WorkChatAdapter";
	
	/**
	 * Copy of chatParams with the sender's team in stateCode and department in stateFlag, filled
	 * by initColumns.
	 */
	private FaceWorkParams accessControl;
	/**
	 * Ends as 1 when initColumns found the sender's row for this room, otherwise 0.
	 */
	private int accessState;
	
	public WorkChatAdapter(Context context, ChatItemHost host, ChatParams chatData) {
		super(context, host, chatData);
	}
	
	@Override
	protected final void initColumns() {
		Cursor cursor = null;
		accessControl = new FaceWorkParams();
		accessControl.copyFrom(chatParams);
		accessState = 0;
		try {
			// role, team and department of the sender in this room
			String[] columns = { "bRole", "bTeam", "bDepartment" };
			String selection = "lCode=" + chatParams.lSenderCode + " and lRoom=" + chatParams.lGroup;
			cursor = context.getContentResolver().query(WorkChats.EmployeeSeek.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				cursor.getInt(0);
				accessState = 2;
				accessState = 1;
				// stateCode takes bTeam and stateFlag takes bDepartment, the second and third
				// query columns.
				accessControl.stateCode = cursor.getShort(1);
				accessControl.stateFlag = cursor.getShort(2);
			}
		} catch (Exception e) {
			String error = "initAccessControl error:" + e;
			String detail = "Exception:" + e;
			Log.e(TAG, error, e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		/*
		 * 初始化几个主要的字段数据
		 */
		this.contentUri = WorkChats.WorkChat.CONTENT_URI;
		// Messages come oldest first, with _id breaking ties between equal dates.
		this.sortOrder = "date asc, _id asc";
		// Only this group's rows that carry a sender code are listed.
		this.selection = "_group=" + chatParams.lGroup + " and senderCode is not null";
		this.columns = new String[] { "date", "isSend", "content", "type",
						"messageCode", "state", "reserve", "senderCode",
						"_group", "reserve2", "name", "content2", "title",
						"face", "fish", "faceid", "facetitle",
						"fishweight", "location", "signtime",
						"linkcode", "px", "py", "param", "answer",
						"supercode", "duration", "longitude", "latitude",
						"size", "msgProgress", "description", "_id",
						"isRaw", "session", "targetFish", "isAck",
						"seekIsSignCard", "seekOnOrOff", "fishArray", "linkName",
						"superName", "isRoomFree", "bscode", "privateRecvCode",
						"isFrom" };
		// The aliases match the columns one for one, except that type is read back as
		// content_type, the key that setDisplayFlag and releaseContent use.
		this.columnAliases = new String[] { "date", "isSend", "content", "content_type",
						"messageCode", "state", "reserve", "senderCode",
						"_group", "reserve2", "name", "content2", "title",
						"face", "fish", "faceid", "facetitle", "fishweight",
						"location", "signtime", "linkcode", "px",
						"py", "param", "answer", "supercode", "duration",
						"longitude", "latitude", "size", "msgProgress",
						"description", "_id", "isRaw", "session", "targetFish",
						"isAck", "seekIsSignCard", "seekOnOrOff", "fishArray",
						"linkName", "superName", "isRoomFree", "bscode",
						"privateRecvCode", "isFrom" };
		// These indices point at content, type and isSend in the column list.
		this.contentColumnIndex = 2;
		this.typeColumnIndex = 3;
		this.isSendColumnIndex = 1;
		this.projection = columns;
		this.projectionAliases = columnAliases;
		this.idSelection = "_id=";
	}

	/**
	 * For type 39 the fishArray blob, and for type 43 the bscode blob, is turned into a String
	 * with the platform default charset and stored under FISHARRAY9 or BSCODE9, or null when the
	 * blob is null; every other type uses the base copy.
	 */
	@Override
	protected final void copyCursorColumn(AbstractEasyMap map, Cursor cursor, int type) {
		if (type == 39) {
			byte[] bs = cursor.getBlob(cursor.getColumnIndex("fishArray"));
			if (bs != null) {
				String message = "translate new String(bs):" + new String(bs);
				map.putValue("FISHARRAY9", new String(bs));
			} else {
				map.putValue("FISHARRAY9", null);
			}
		} else if (type == 43) {
			byte[] bs = cursor.getBlob(cursor.getColumnIndex("bscode"));
			if (bs != null) {
				String message = "translate new String(bs):" + new String(bs);
				map.putValue("BSCODE9", new String(bs));
			} else {
				map.putValue("BSCODE9", null);
			}
		} else {
			super.copyCursorColumn(map, cursor, type);
		}
	}
	
	/**
	 * After the base decides, types 10 and 12 to 18 are shown only when their date is non-blank,
	 * overriding the base result, while type 11 and all other types keep it. content_type has to
	 * be a numeric string or parseInt throws.
	 */
	@Override
	protected final void setDisplayFlag(ThreadState threadState, AbstractEasyMap map, boolean isDisplay) {
		super.setDisplayFlag(threadState, map, isDisplay);
		String type = map.getString("content_type");
		String id = map.getString("_id");
		String message = "setDateIsVisiable type:" + type + ", id:" + id;
		int itype = Integer.parseInt(type);
		if (itype == 10 || itype == 12 || itype == 13
				|| itype == 14 || itype == 15 || itype == 16
				|| itype == 17 || itype == 18) {
			String time = map.getString("date");
			if (time == null || time.trim().equals("")) {
				map.putValue("display", "false");
			} else {
				map.putValue("display", "true");
			}
		}
	}

	/**
	 * Types 10 and 12 to 18 draw with no padding and no background. Type 11 gets the left bubble
	 * for flag 0 and the right one for flag 1, and any other flag or type leaves the background as
	 * it was.
	 */
	@Override
	protected final void bindContentBackground(ChatItemHolder h, int flag, int type, AbstractEasyMap map) {
		String message = "setContentViewBg, itemType:" + flag;
		if (type == 10 || type == 12 || type == 13
				|| type == 14 || type == 15 || type == 16
				|| type == 17 || type == 18) {
			h.contentLayout.setPadding(0, 0, 0, 0);
			h.contentLayout.setBackgroundDrawable(null);
		} else if (type == 11) {
			if (flag == 0) {
				h.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_left);
			} else if (flag == 1) {
				h.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_right);
			}
		}
	}
	
	/**
	 * Ignores the key and returns what dismissPopup reports for the item view at index 10, which
	 * the cast requires to be the SignCardLayout added first in onInitialized.
	 */
	public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
		return ((SignCardLayout) listItems.get(10)).dismissPopup();
	}
	
	/**
	 * Maps server types to item view indices, for example 350 to 14 and 104 to 15; any other type
	 * goes to the base mapping.
	 */
	@Override
	protected final int resolveContentType(int type) {
		return (type == 101 ? 10 
		: type == 301 ? 11 
		: type == 102 ? 12 
		: type == 103 ? 13 
		: type == 350 ? 14 
		: type == 104 ? 15 
		: type == 105 ? 16 
		: type == 106 ? 17 
		: type == 107 ? 18 
		: super.resolveContentType(type));
	}

	/**
	 * Refreshes the item view for each row's type, repeating resolveContentType's mapping inline,
	 * so the two have to change together. Unmapped types are used directly as the index, so type 5
	 * refreshes listItems.get(5), and an item view is refreshed once for each row of its type.
	 */
	@Override
	public final void releaseContent() {
		for (int i = 0; i < getCount(); i++) {
			String contentType = getItemValue(i, "content_type");
			int type = Integer.parseInt(contentType);
			if (type == 101) {
				type = 10;
			} else if (type == 301) {
				type = 11;
			} else if (type == 102) {
				type = 12;
			} else if (type == 103) {
				type = 13;
			} else if (type == 350) {
				type = 14;
			} else if (type == 104) {
				type = 15;
			} else if (type == 105) {
				type = 16;
			} else if (type == 106) {
				type = 17;
			} else if (type == 107) {
				type = 18;
			}
			// A row whose type has no item view is skipped, and later rows are still refreshed.
			if (listItems != null && type >= 0 && listItems.size() > type) {
				listItems.get(type).refresh();
			}
		}
	}

	@Override
	protected final void onInitialized() {
		// item views for the content types 10 to 18, in that order
		listItems.add(new SignCardLayout(this, host));
		// Each position has to match resolveContentType: moving an item changes which message type
		// it draws and breaks the SignCardLayout cast in handleKeyEvent.
		listItems.add(new YubaoItem(this, host));
		listItems.add(new OpenCloseFishListItem(this, host));
		listItems.add(new FaceWorkLookItem(this, host));
		listItems.add(new GiftItem(this, host));
		listItems.add(new SignCardContent(this, host));
		listItems.add(new SignCardLayout3(this, host));
		listItems.add(new SignCardLayout2(this, host));
		listItems.add(new SignCardContent2(this, host));
	}

}
