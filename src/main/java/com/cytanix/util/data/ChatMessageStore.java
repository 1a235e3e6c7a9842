/*
 * Stores and reads chat message rows through the ContentResolver. insertChatMessage copies each
 * message field into ContentValues and inserts them into the entity pool chat table. It takes the
 * new row id from the last segment of the returned URI. For a message whose isSend is nonzero, it
 * also adds an entry to the uncompleted chat record table that points back at that row.
 * updateAckChatMessage updates rows by messageCode on a session-specific URI and calls
 * insertChatMessage when no row matched. getChatMessage reads a row back by messageCode.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.EntityPoolChatMessage;
import com.cytanix.util.provider.tables.Chat.ChatRecordUnCompleted;
import com.cytanix.util.provider.tables.EntityPoolTable.EntityPoolChat;

import java.util.List;

/**
 * Extends ContentQuery so its static query helpers can be called through this class; every method
 * here is static.
 */
public final class ChatMessageStore extends ContentQuery {
	
	/**
	 * 插入聊天消息
	 * @param context 空间
	 * @param chatMessage 消息
	 * @return id
	 */
	public static int insertChatMessage(Context context, EntityPoolChatMessage chatMessage) {
		
		String msg = "insertChatMsg, messageCode:" + chatMessage.lMessageCode +
				", senderCode:" + chatMessage.lSenderCode +
				", isSend:" + chatMessage.isSend +
				", content:" + chatMessage.strContent +
				", session:" + chatMessage.sSession +
				", group id:" + chatMessage.lGroup;
		
		ContentValues values = new ContentValues();
		values.put("messageCode", chatMessage.lMessageCode);
		values.put("senderCode", chatMessage.lSenderCode);
		values.put("session", chatMessage.sSession);
		values.put("_group", chatMessage.lGroup);
		values.put("title", chatMessage.strTitle);
		values.put("content", chatMessage.strContent);
		values.put("date", chatMessage.strDate);
		values.put("type", chatMessage.sType);
		values.put("isSend", chatMessage.isSend);
		values.put("duration", chatMessage.duration);
		values.put("longitude", chatMessage.longitude);
		values.put("latitude", chatMessage.latitude);
		values.put("size", chatMessage.size);
		values.put("msgProgress", chatMessage.msgProgress);
		values.put("description", chatMessage.description);
		values.put("isRaw", chatMessage.isRaw);
		values.put("reserve", chatMessage.reserve);
		values.put("reserve2", chatMessage.reserve2);
		values.put("state", chatMessage.state);

		int id = 0;
		boolean isSend = false;
		// A received message (isSend 0) is always stored with state 0. The second put on "state"
		// replaces the value copied from the message above. A sent message keeps its own state.
		if (chatMessage.isSend == 0) {
			values.put("state", 0);
			isSend = false;
		} else {
			isSend = true;
		}

		try {
			Uri chatRecordUri = EntityPoolChat.CONTENT_URI;
			Uri uri = context.getContentResolver().insert(chatRecordUri, values);
			List<String> pathSegments = uri.getPathSegments();
			// The provider returns a URI whose last path segment is the row id; for example, a URI
			// ending in "/42" gives 42. A non-numeric segment throws, is caught, and leaves id at
			// 0.
			id = Integer.parseInt(pathSegments.get(pathSegments.size() - 1));

			// Only sent messages get an uncompleted-record entry. If that second insert throws,
			// the id already parsed is still returned.
			if (isSend) {
				// The parent key is the chat table's encoded path with every slash removed; for
				// example, "/chat" becomes "chat". Together with parent_id, it names the row just
				// inserted.
				String chatRecordParentStr = chatRecordUri.getEncodedPath().replace("/", "");
				String parentId = String.valueOf(id);

				// Uses a fresh ContentValues so none of the message columns are sent to the
				// uncompleted table.
				values = new ContentValues();
				values.put("parent", chatRecordParentStr);
				values.put("parent_id", parentId);
				context.getContentResolver().insert(ChatRecordUnCompleted.CONTENT_URI, values);
			}
		} catch (Exception e) {
			msg = "Exception:" + e;
		}

		return id;
	}
	
	/**
	 * 更新聊天消息
	 * @param context 空间
	 * @param chatMessage 聊天消息
	 */
	public static int updateAckChatMessage(Context context, EntityPoolChatMessage chatMessage, long chatListParentCode) {
		int count = 0;
		
		try {
		String log = "updateAckChatMsg, messageCode:" + chatMessage.lMessageCode;
		
		ContentValues values = new ContentValues();
		
		if (0L != 0L) {
			chatMessage.lMessageCode = 0L;
		}
		
		values.put("messageCode", chatMessage.lMessageCode);
		values.put("senderCode", chatMessage.lSenderCode);
		values.put("session", chatMessage.sSession);
		values.put("_group", chatMessage.lGroup);
		values.put("title", chatMessage.strTitle);
		values.put("content", chatMessage.strContent);
		values.put("date", chatMessage.strDate);
		values.put("type", chatMessage.sType);
		values.put("isSend", chatMessage.isSend);
		values.put("duration", chatMessage.duration);
		values.put("longitude", chatMessage.longitude);
		values.put("latitude", chatMessage.latitude);
		values.put("size", chatMessage.size);
		values.put("msgProgress", chatMessage.msgProgress);
		values.put("description", chatMessage.description);
		values.put("isRaw", chatMessage.isRaw);
		values.put("reserve", chatMessage.reserve);
		values.put("reserve2", chatMessage.reserve2);
		values.put("state", chatMessage.state);
		
		// The update goes to a URI chosen from the message's session, while the fallback insert
		// always targets the entity pool chat table.
		Uri uri = ChatParams.getUri(context, chatMessage.sSession, 29);
		// The long code is concatenated straight into the selection, so no selection arguments are
		// needed. Every row with that messageCode is updated.
		String where = "messageCode=" + chatMessage.lMessageCode;
		count = context.getContentResolver().update(uri, values, where, null);
		if (count == 0) {
			// 没有更新到数据库，就插入一条
			insertChatMessage(context, chatMessage);
		}
		
        String msg = "updateAckChatMsg, count:" + count +
        		", content:" + chatMessage.strContent;
		} catch (Exception e) {
			String log = "Exception:" + e;
		}
		
		return count;
	}
	
	/**
	 * Never returns null. If no row matches or the query throws, only lMessageCode is set and
	 * every other field keeps the default of a new EntityPoolChatMessage. Only the first matching
	 * row is read.
	 */
	public static EntityPoolChatMessage getChatMessage(Context context, long messageCode) {
		Cursor cursor = null;
		EntityPoolChatMessage chatMessage = new EntityPoolChatMessage();
		chatMessage.lMessageCode = messageCode;
		
		try {
			// Duration, location, size, description and isRaw are not read, so those fields keep
			// their defaults.
			String []projection = new String[]{"senderCode", "_group",
					"session", "title", "content",
					"date", "type", "isSend", "reserve",
					"reserve2", "state", "msgProgress"
			};
			String selection = "messageCode=" + messageCode;
			
			cursor = context.getContentResolver().query(EntityPoolChat.CONTENT_URI, projection, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					chatMessage.lSenderCode = cursor.getLong(0);
					chatMessage.lGroup = cursor.getLong(1);
					chatMessage.sSession = cursor.getShort(2);
					chatMessage.strTitle = cursor.getString(3);
					chatMessage.strContent = cursor.getString(4);
					chatMessage.strDate = cursor.getString(5);
					chatMessage.sType = cursor.getShort(6);
					// The column is read as a short and then narrowed to the byte type of isSend.
					chatMessage.isSend = (byte)cursor.getShort(7);
					chatMessage.reserve = cursor.getLong(8);
					chatMessage.reserve2 = cursor.getString(9);
					chatMessage.state = cursor.getInt(10);
					chatMessage.msgProgress = cursor.getInt(11);
				}
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			// Runs on every path, including after a caught exception, so the cursor is never left
			// open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return chatMessage;
	}
	
}
