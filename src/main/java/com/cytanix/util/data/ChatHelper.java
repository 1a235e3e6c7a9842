/*
 * Stores chat messages in the FishBigChat table and reads one back by its message code. Inserting
 * a message whose isSend is nonzero also adds a row to ChatRecordUnCompleted that points to the
 * new message by table path and row id. Both methods catch provider exceptions: the insert then
 * returns 0, and the query returns a message that holds only its code.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.YukeTable;

import java.util.List;

public final class ChatHelper {
	private static String TAG = "ProviderFacegiftChatHelper";

	/**
	 * 新增一条消息
	 * @param message ChatMessage.java
	 * @return 自增id
	 */
	public static int insertChatMessage(Context context, ChatMessage message) {
		ContentValues values = new ContentValues();
		values.put("messageCode", message.lMessageCode);
		values.put("senderCode", message.lSenderCode);
		values.put("session", message.sSession);
		values.put("_group", message.lGroup);
		values.put("title", message.strTitle);
		values.put("content", message.strContent);
		values.put("date", message.strDate);
		values.put("type", message.sType);
		values.put("isSend", message.isSend);
		values.put("duration", message.duration);
		values.put("longitude", message.longitude);
		values.put("latitude", message.latitude);
		values.put("size", message.size);
		values.put("msgProgress", message.msgProgress);
		values.put("description", message.description);
		values.put("isRaw", message.isRaw);
		values.put("reserve", message.reserve);
		values.put("reserve2", message.reserve2);
		values.put("state", message.state);
		
		// 是否存入未完成列表
		boolean sendFlag = true;
		// A later put on the same key replaces the earlier one, so for isSend 0 the state from the
		// message is overwritten with 0, and no unfinished-list row is added.
		if (message.isSend == 0) {
			values.put("state", Integer.valueOf(0));
			sendFlag = false;
		}
		
		int id = 0;
		try {
			Uri contentUri = YukeTable.FishBigChat.CONTENT_URI;
			// The new id is the last path segment of the URI returned by insert, so ".../17" gives
			// 17. If insert returns null or that segment is not a number, the exception is caught,
			// the id stays 0 and no unfinished row is written.
			List<String> pathSegments = context.getContentResolver().insert(contentUri, values).getPathSegments();
			String path = pathSegments.get(pathSegments.size() - 1);
			id = Integer.parseInt(path);
			if (sendFlag) {
				// Every slash is removed from the table path, so a path of /a/b becomes ab.
				String parent = contentUri.getEncodedPath().replace("/", "");
				String blankId = String.valueOf(id);
				ContentValues blankValues = new ContentValues();
				blankValues.put("parent", parent);
				blankValues.put("parent_id", blankId);
				context.getContentResolver().insert(Chat.ChatRecordUnCompleted.CONTENT_URI, blankValues);
			}
		} catch (Exception e) {
			String message1 = "Exception:" + e;
		}
		return id;
	}

	/**
	 * 查询数据库中的一条记录
	 */
	public static ChatMessage queryChatMessage(Context context, long lMessageCode) {
		Cursor cursor = null;
		ChatMessage message = new ChatMessage();
		message.lMessageCode = lMessageCode;
		try {
			String[] columns = {"senderCode", "_group", "session", "title", "content", "date", "type", "isSend", "reserve", "reserve2", "state", "msgProgress"};
			String selection = "messageCode=" + lMessageCode;
			cursor = context.getContentResolver().query(YukeTable.FishBigChat.CONTENT_URI, columns, selection, null, null);
			// Values are read by position, so the indexes must follow the order of the columns
			// array above. Adding or reordering a column means changing both places. Only the
			// first matching row is used.
			if (cursor != null && cursor.moveToFirst()) {
				message.lSenderCode = cursor.getLong(0);
				message.lGroup = cursor.getLong(1);
				message.sSession = cursor.getShort(2);
				message.strTitle = cursor.getString(3);
				message.strContent = cursor.getString(4);
				message.strDate = cursor.getString(5);
				message.sType = cursor.getShort(6);
				message.isSend = (byte) cursor.getShort(7);
				message.reserve = cursor.getLong(8);
				message.reserve2 = cursor.getString(9);
				message.state = cursor.getInt(10);
				message.msgProgress = cursor.getInt(11);
			}
		} catch (Exception e) {
			String message1 = "Exception:" + e;
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return message;
	}

}
