/*
 * Saves, reads, updates and deletes face-keep message rows through the ContentResolver at
 * FacekeepTable.FaceKeep.CONTENT_URI, copying FaceKeepMessage fields to and from columns of the
 * same name. insertMessage writes the row and, unless isSend is 0, adds a row in the uncompleted
 * chat record table that points back to it by table path and row id. updateAckMessage rewrites the
 * row matched by messageCode and calls insertMessage when nothing matched. The other methods read
 * or change rows by messageCode, and no state is kept between calls.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.chat.params.FaceKeepMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FacekeepTable;

import java.util.List;

public final class FaceKeepHelper {

	private static String TAG = "ProviderFaceKeepHelper";

	/**
	 * Returns the id of the new row, parsed from the last path segment of the Uri the provider
	 * returns, so a Uri ending in "/42" gives 42; returns 0 if anything throws.
	 */
	public static int insertMessage(Context context, FaceKeepMessage msg) {
		int result = 0;

		boolean flag = true;

		ContentValues values = new ContentValues();
		values.put("messageCode", msg.lMessageCode);
		values.put("senderCode", msg.lSenderCode);
		values.put("session", msg.sSession);
		values.put("_group", msg.lGroup);
		values.put("title", msg.strTitle);
		values.put("content", msg.strContent);
		values.put("date", msg.strDate);
		values.put("type", msg.sType);
		values.put("isSend", msg.isSend);
		// isAck is stored as 0 on every insert, whatever the message holds.
		values.put("isAck", 0);
		values.put("duration", msg.duration);
		values.put("longitude", msg.longitude);
		values.put("latitude", msg.latitude);
		values.put("size", msg.size);
		values.put("msgProgress", msg.msgProgress);
		values.put("description", msg.description);
		values.put("isRaw", msg.isRaw);
		values.put("reserve", msg.reserve);
		values.put("reserve2", msg.reserve2);
		values.put("iTime", msg.iTime);
		values.put("iWeight", msg.iWeight);
		values.put("bAction", msg.bAction);
		values.put("sDesc", msg.sDesc);
		values.put("strDesc", msg.strDesc);
		// isSend == 0 stores state 0 and skips the uncompleted record
		if (msg.isSend == 0) {
			values.put("state", 0);
			flag = false;
		}

		try {
			Uri uri = FacekeepTable.FaceKeep.CONTENT_URI;
			ContentResolver cr = context.getContentResolver();
			Uri insertUri = cr.insert(uri, values);
			// A null Uri from insert throws here and a non-numeric last segment makes parseInt
			// throw, so both end in the catch below with result 0.
			List<String> list = insertUri.getPathSegments();
			result = Integer.parseInt(list.get(list.size() - 1));
			if (flag) {
				// Every slash of the table path is removed, so a path "/a/b" gives "ab"; this
				// string and the new row id let the uncompleted record find its parent row.
				String parent = uri.getEncodedPath().replace("/", "");
				String parentId = String.valueOf(result);
				values = new ContentValues();
				values.put("parent", parent);
				values.put("parent_id", parentId);
				uri = Chat.ChatRecordUnCompleted.CONTENT_URI;
				// result is already set, so if this second insert fails the face-keep row stays
				// and its id is still returned.
				cr.insert(uri, values);
			}
		} catch (Exception e) {
			// insert failures are ignored, 0 is returned
		}
		return result;
	}

	/**
	 * Returns the number of rows updated; when none matched, the fallback insert's id is discarded
	 * and 0 is returned.
	 */
	public static int updateAckMessage(Context context, FaceKeepMessage msg, long tableId) {
		int result = 0;
		try {
			ContentValues values = new ContentValues();
			// constant condition: tableId is not applied
			if (0L != 0L) {
				msg.lMessageCode = 0L;
			}

			values.put("messageCode", msg.lMessageCode);
			values.put("senderCode", msg.lSenderCode);
			values.put("session", msg.sSession);
			values.put("_group", msg.lGroup);
			values.put("title", msg.strTitle);
			values.put("content", msg.strContent);
			values.put("date", msg.strDate);
			values.put("type", msg.sType);
			values.put("isSend", msg.isSend);
			values.put("isAck", 0);
			values.put("duration", msg.duration);
			values.put("longitude", msg.longitude);
			values.put("latitude", msg.latitude);
			values.put("size", msg.size);
			values.put("msgProgress", msg.msgProgress);
			values.put("description", msg.description);
			values.put("isRaw", msg.isRaw);
			values.put("reserve", msg.reserve);
			values.put("reserve2", msg.reserve2);
			values.put("iTime", msg.iTime);
			values.put("iWeight", msg.iWeight);
			values.put("bAction", msg.bAction);
			values.put("sDesc", msg.sDesc);
			values.put("strDesc", msg.strDesc);
			
			// linkCode, linkName and param are written only by this method, so a row created by
			// the fallback insertMessage lacks them.
			values.put("linkCode", msg.lineCode);
			values.put("linkName", msg.lineName);
			values.put("param", msg.param);

			ContentResolver cr = context.getContentResolver();
			Uri uri = FacekeepTable.FaceKeep.CONTENT_URI;

			// messageCode is a long, so the text appended to the selection is only digits and an
			// optional minus sign.
			String where = "messageCode=" + msg.lMessageCode;
			result = cr.update(uri, values, where, null);
			if (result == 0) {
				insertMessage(context, msg);
			}
		} catch (Exception e) {
			// update failures are ignored
		}
		return result;
	}

	/**
	 * 加載消息
	 * 
	 */
	public static FaceKeepMessage loadMessage(Context context, long messageCode) {
		// The message code is set before the query, so the caller gets it even when no row
		// matches; the fields not read keep their FaceKeepMessage defaults.
		FaceKeepMessage msg = new FaceKeepMessage();
		msg.lMessageCode = messageCode;
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "senderCode", "_group",
					"session", "title", "content",
					"date", "type", "isSend",
					"reserve", "reserve2", "state",
					"msgProgress" };
			String where = "messageCode=" + messageCode;
			ContentResolver cr = context.getContentResolver();
			Uri uri = FacekeepTable.FaceKeep.CONTENT_URI;
			// The getX indices below follow the order of columns, so adding or moving a column
			// means renumbering them.
			cursor = cr.query(uri, columns, where, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					msg.lSenderCode = cursor.getLong(0);
					msg.lGroup = cursor.getLong(1);
					msg.sSession = cursor.getShort(2);
					msg.strTitle = cursor.getString(3);
					msg.strContent = cursor.getString(4);
					msg.strDate = cursor.getString(5);
					msg.sType = cursor.getShort(6);
					// isSend is read as a short and narrowed to byte.
					msg.isSend = (byte) cursor.getShort(7);
					msg.reserve = cursor.getLong(8);
					msg.reserve2 = cursor.getString(9);
					msg.state = cursor.getInt(10);
					msg.msgProgress = cursor.getInt(11);
				}
			}
		} catch (Exception e) {
			// query failures are ignored, the partly filled message is returned
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return msg;
	}
	
	/**
	 * 更新答案
	 * 
	 */
	public static void updateAnswer(Context context, int answer, FaceKeepMessage msg){
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		values.put("linkCode", msg.lineCode);
		values.put("linkName", msg.lineName);
		// Without a try block, provider exceptions reach the caller; only answer, linkCode and
		// linkName change, and the row count is dropped.
		context.getContentResolver().update(FacekeepTable.FaceKeep.CONTENT_URI, values, "messageCode=" + msg.lMessageCode, null);
	}

	/**
	 * 刪除消息
	 * 
	 */
	public static void deleteMessage(Context context, long messageCode) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = FacekeepTable.FaceKeep.CONTENT_URI;
		String where = "messageCode = " + messageCode;
		// Deletes every row with this message code; exceptions are not caught.
		cr.delete(uri, where, null);
	}

}
