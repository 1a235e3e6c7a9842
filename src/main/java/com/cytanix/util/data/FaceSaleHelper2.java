/*
 * Writes, updates and reads chat message rows through the app's content provider, mapping
 * FacepoolChatMessage fields one-to-one onto same-named columns. insertChatMsg adds a row, and for
 * outgoing messages it also files a pending record that points back at the new row.
 * updateAckChatMsg rewrites a row matched by messageCode and falls back to insertChatMsg when
 * nothing matched. queryChatMsg reads one row back into a message object, so the column names here
 * must stay in step across all three methods.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FacepoolChatMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FacepoolChatTable;

import java.util.List;

/**
 * Holds only static methods, so callers pass a Context on every call.
 */
public final class FaceSaleHelper2 {
	
	private static String TAG = "ProviderFaceSaleHelper";
	
	/** 插入一条消息记录 */
	public static int insertChatMsg(Context context, FacepoolChatMessage message) {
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
		
		// A received message (isSend 0) gets state 0 here; a sent one leaves state unset and is
		// tracked through the uncompleted-record table below instead.
		boolean isSend = false;
		if (message.isSend == (byte) 0) {	// 收到的消息，状态置为0
			values.put("state", 0);
		} else {
			isSend = true;					// 如果自己发的消息，则插入“正在发送”
		}
		
		int itemCode = 0;
		try {
			Uri uri = FacepoolChatTable.FacepoolChat.CONTENT_URI;
			List<String> segments = context.getContentResolver().insert(uri, values).getPathSegments();
			// The provider returns the new row's Uri, and its last path segment is parsed as the
			// row id, so a Uri ending in /42 yields 42; a null Uri or a non-numeric segment throws
			// and leaves 0.
			itemCode = Integer.parseInt(segments.get(segments.size() - 1));
			if (isSend) {
				// 插入正在发送
				String parent = uri.getEncodedPath().replace("/", "");
				String parentId = String.valueOf(itemCode);
				
				ContentValues recodValues = new ContentValues();
				recodValues.put("parent", parent);
				recodValues.put("parent_id", parentId);
				context.getContentResolver().insert(Chat.ChatRecordUnCompleted.CONTENT_URI, recodValues);
			}
		} catch (Exception e) {
			// 插入失败时返回0
		}
		
		// A nonzero result can still come back if the pending-record insert failed after the
		// message row was written.
		return itemCode;
	}
	
	/** 更新消息记录，若无该记录则插入 */
	public static int updateAckChatMsg(Context context, FacepoolChatMessage message, long itemCode) {
		int count = 0;
		try {
			ContentValues values = new ContentValues();

			long newMessageCode = 0L;
			if (newMessageCode != 0L) {
				message.lMessageCode = newMessageCode;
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
			values.put("reserve", message.reserve);
			values.put("reserve2", message.reserve2);
			
			// 若无则插入，若有则更新
			count = context.getContentResolver().update(
					ChatParams.getUri(context, message.sSession, 16),
					values, "messageCode=" + message.lMessageCode, null);
			// When nothing matched, the message is inserted, but the method still returns 0
			// because the insert's row id is discarded.
			if (count == 0) {
				insertChatMsg(context, message);
			}
		} catch (Exception e) {
			// 更新失败时返回已得到的计数
		}
		
		return count;
	}
	
	/** 根据messageCode获取消息 */
	public static FacepoolChatMessage queryChatMsg(Context context, long messageCode) {
		// A message object is always returned; if no row matches, only lMessageCode is set and
		// every other field keeps its default.
		FacepoolChatMessage result = new FacepoolChatMessage();
		result.lMessageCode = messageCode;
		Cursor cursor = null;
		
		try {
			String[] projection = {"senderCode", "_group", "session", 
					"title", "content", "date", "type", 
					"isSend", "reserve", "reserve2", "state",
					"msgProgress"};
			String select = "messageCode=" + messageCode;
			cursor = context.getContentResolver().query(
					FacepoolChatTable.FacepoolChat.CONTENT_URI, 
					projection, 
					select, 
					null, 
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The cursor indices follow the projection order, so adding or moving a
					// projection column means shifting these indices too.
					result.lSenderCode = cursor.getLong(0);
					result.lGroup = cursor.getLong(1);
					result.sSession = cursor.getShort(2);
					result.strTitle = cursor.getString(3);
					result.strContent = cursor.getString(4);
					result.strDate = cursor.getString(5);
					result.sType = cursor.getShort(6);
					// isSend is read as a short and narrowed to byte to fit the message field.
					result.isSend = (byte) cursor.getShort(7);
					result.reserve = cursor.getLong(8);
					result.reserve2 = cursor.getString(9);
					result.state = cursor.getInt(10);
					result.msgProgress = cursor.getInt(11);
				}
			}
		} catch (Exception e) {
			// 查询失败时返回只含messageCode的消息
		}
		finally {
			// Closing in finally releases the cursor whether the read succeeded, found no row or
			// threw.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		
		return result;
	}
}
