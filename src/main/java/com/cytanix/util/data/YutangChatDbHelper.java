package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.chat.params.YutangChatMessage;
import com.cytanix.util.provider.tables.Chat.ChatRecordUnCompleted;
import com.cytanix.util.provider.tables.Fish.YutangChat;

import java.util.List;

/**
 * Reads and writes YutangChat rows. Every sent message also gets a pointer row in
 * ChatRecordUnCompleted.
 */
public final class YutangChatDbHelper {

	private static String TAG = "ProviderFacegiftChatHelper";
	
	/**
	 * Returns the new row id, parsed from the last path segment of the returned Uri (a path ending
	 * in "42" gives 42). It returns 0 if the insert or the parse throws, including when the Uri is
	 * null.
	 */
	public static int insertChatMessage(Context context, YutangChatMessage message) {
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
		//遇到还有这些字段
		values.put("reserve", message.reserve);
		values.put("reserve2", message.reserve2);
		values.put("state", message.state);
		int insertedId = 0;
		try {
			int isSend = 0;
			// Received messages (isSend 0) always store state 0, whatever message.state holds.
			if (message.isSend == 0)  {
				isSend = 0;
				values.put("state", 0);
			} else {
				isSend = 1;
			}
			Uri insertResult = context.getContentResolver().insert(YutangChat.CONTENT_URI, values);
			List<String> pathSegments = insertResult.getPathSegments();
			insertedId = Integer.parseInt(pathSegments.get(pathSegments.size() - 1));
			// 发送的消息记入未完成记录
			if (isSend != 0) {
				Uri nodifyUri = YutangChat.CONTENT_URI;
				// Every slash is removed, not just the leading one, so "/a/b" becomes "ab".
				String parent = nodifyUri.getEncodedPath().replace("/", "");
				String parent_id = String.valueOf(insertedId);
				values = new ContentValues();
				values.put("parent", parent);
				values.put("parent_id", parent_id);
				context.getContentResolver().insert(ChatRecordUnCompleted.CONTENT_URI, values);
			}
		} catch (Exception e) {
		}
		return insertedId;
	}
	
	/**
	 * Updates rows matching messageCode at the Uri ChatParams.getUri gives for this session and
	 * 29.
	 */
	public static int updateAckChatMessage(Context context, YutangChatMessage message, long ackMessageCode) {
		int effectCount = 0;
		try {
			ContentValues values = new ContentValues();
			long originalMessageCode = message.lMessageCode;
			if (ackMessageCode != 0L) {
				message.lMessageCode = ackMessageCode;
			}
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
			//遇到还有这些字段
			values.put("reserve", message.reserve);
			values.put("reserve2", message.reserve2);
			values.put("state", message.state);
			effectCount = context.getContentResolver().update(ChatParams.getUri(context, message.sSession, 29), values, "messageCode=" + originalMessageCode, null);
			// When nothing matched, the message goes into YutangChat through insertChatMessage.
			// The return value stays 0, so callers can't tell that an insert happened.
			if (effectCount == 0)  {
				insertChatMessage(context, message);
			}
		} catch (Exception e) {
		}
		return effectCount;
	}
	
	/**
	 * Always returns an object with lMessageCode set. The other fields keep their defaults when no
	 * row matches or the query throws. The projection order must match the indices read below.
	 */
	public static FacegiftChatMessage getChatMessage(Context context, long messageCode) {
		Cursor cursor = null;
		FacegiftChatMessage chatMessage = new FacegiftChatMessage();
		chatMessage.lMessageCode = messageCode;
		try {
			String[] projection = { "senderCode", "_group", "session", "title", "content", "date", "type", "isSend", "reserve", "reserve2", "state", "msgProgress" };
			String selection = "messageCode=" + messageCode;
			cursor = context.getContentResolver().query(YutangChat.CONTENT_URI, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				chatMessage.lSenderCode = cursor.getLong(0);
				chatMessage.lGroup = cursor.getLong(1);
				chatMessage.sSession = cursor.getShort(2);
				chatMessage.strTitle = cursor.getString(3);
				chatMessage.strContent = cursor.getString(4);
				chatMessage.strDate = cursor.getString(5);
				chatMessage.sType = cursor.getShort(6);
				// isSend is narrowed to a byte.
				chatMessage.isSend = (byte) cursor.getShort(7);
				chatMessage.reserve = cursor.getLong(8);
				chatMessage.reserve2 = cursor.getString(9);
				chatMessage.state = cursor.getInt(10);
				chatMessage.msgProgress = cursor.getInt(11);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return chatMessage;
	}
}
