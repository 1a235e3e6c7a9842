/*
 * Saves, reads, updates and deletes face-sale message rows through the ContentResolver at
 * FaceSaleTable.FaceSale.CONTENT_URI, copying FaceSaleMessage fields, including link, rob, goal,
 * money, address and sender name, to and from columns. insertMessage keeps the message's own state
 * unless isSend is 0, and then also adds an uncompleted chat record pointing at the new row by
 * table path and row id. updateAckMessage updates through the Uri ChatParams.getUri picks from the
 * session and 16, resets state and isAck, and calls insertMessage when nothing matched. Smaller
 * methods change only state, the answer columns or the rob columns of the row with a given
 * messageCode.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FaceSaleTable;

import java.util.List;

public final class FaceSaleHelper {

	private static String TAG = "ProviderFaceSaleHelper";

	public static int insertMessage(Context context, FaceSaleMessage msg) {
		int result = 0;

		boolean flag = true;

		// A local copy lets the isSend check force state to 0 without changing the caller's
		// message.
		int state = msg.state;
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
		// lLink and linkName are written on insert, while lRobCode and robName are not; they come
		// from updateAckMessage, updateRob or updateAnswerAndRob.
		values.put("lLink", msg.lLink);
		values.put("linkName", msg.linkName);
		values.put("bAction", msg.bAction);
		values.put("bTable", msg.bTable);
		values.put("sDesc", msg.sDesc);
		values.put("strDesc", msg.strDesc);
		values.put("strGoal", msg.StrGoal);
		values.put("iMoney", msg.iMoney);
		values.put("strAddr", msg.StrAddr);
		values.put("senderName", msg.senderName);
		
		// isSend == 0 stores state 0 and skips the uncompleted record
		if (msg.isSend == 0) {
			state = 0;
			flag = false;
		}
		// state is put on every insert: a message with state 3 and isSend 1 stores 3, and the same
		// message with isSend 0 stores 0.
		values.put("state", state);
		
		try {
			Uri uri = FaceSaleTable.FaceSale.CONTENT_URI;
			ContentResolver cr = context.getContentResolver();
			Uri insertUri = cr.insert(uri, values);
			List<String> list = insertUri.getPathSegments();
			// A null Uri or a non-numeric last segment throws into the catch below, leaving result
			// 0.
			result = Integer.parseInt(list.get(list.size() - 1));
			if (flag) {
				// The parent is taken from the fixed face-sale Uri with every slash removed, not
				// from the returned Uri, and the new row id is stored beside it.
				String parent = uri.getEncodedPath().replace("/", "");
				String parentId = String.valueOf(result);
				values = new ContentValues();
				values.put("parent", parent);
				values.put("parent_id", parentId);
				uri = Chat.ChatRecordUnCompleted.CONTENT_URI;
				cr.insert(uri, values);
			}
		} catch (Exception e) {
			// insert failures are ignored, 0 is returned
		}
		return result;
	}

	/**
	 * Returns the number of rows updated; when none matched, the fallback insert's id is discarded
	 * and 0 is returned. That insert stores msg.state, where an update stores 0, and omits isAck,
	 * lRobCode and robName.
	 */
	public static int updateAckMessage(Context context, FaceSaleMessage msg, long tableId) {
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
			// Each update resets isAck and state to 0, whatever msg.state holds.
			values.put("state", 0);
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
			
			values.put("lLink", msg.lLink);
			values.put("linkName", msg.linkName);
			values.put("lRobCode", msg.lRobCode);
			values.put("robName", msg.robName);
			values.put("bAction", msg.bAction);
			values.put("bTable", msg.bTable);
			values.put("sDesc", msg.sDesc);
			values.put("strDesc", msg.strDesc);
			values.put("strGoal", msg.StrGoal);
			values.put("iMoney", msg.iMoney);
			values.put("strAddr", msg.StrAddr);
			values.put("senderName", msg.senderName);
			
			ContentResolver cr = context.getContentResolver();
			// The update goes to the Uri chosen from the session and 16, while the fallback insert
			// always targets FaceSaleTable.FaceSale.CONTENT_URI.
			Uri uri = ChatParams.getUri(context, msg.sSession, 16);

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
	 * Sets the state of the face sale row with this message code.
	 */
	public static int updateFaceSaleState(Context context, long messageCode, int state) {
		// Returns the number of rows changed. messageCode is passed as a selection argument, not
		// joined into the text, and provider exceptions reach the caller.
		ContentValues values = new ContentValues();
		values.put("state", state);
		return context.getContentResolver().update(FaceSaleTable.FaceSale.CONTENT_URI, values, "messageCode=?", new String[] { String.valueOf(messageCode) });
	}

	/**
	 * 加載消息
	 * 
	 */
	public static FaceSaleMessage loadMessage(Context context, long messageCode) {
		FaceSaleMessage msg = new FaceSaleMessage();
		// The code is set before the query, so an unmatched code still returns a message carrying
		// it, with the other fields at their defaults.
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
			Uri uri = FaceSaleTable.FaceSale.CONTENT_URI;
			// The getX indices below follow the order of columns; a change to that array needs
			// matching index changes.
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
	public static void updateAnswer(Context context, long messageCode, int answer, String StrAnswer){
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		values.put("strAnswer", StrAnswer);
		// Only answer and strAnswer change. Exceptions propagate and the row count is dropped.
		context.getContentResolver().update(FaceSaleTable.FaceSale.CONTENT_URI, values, "messageCode=" + messageCode, null);
	}
	
	/**
	 * 更新答案及lRobCode、robName
	 * 
	 */
	public static void updateAnswerAndRob(Context context, long messageCode, int answer, String StrAnswer, long lRobCode, String robName){
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		values.put("strAnswer", StrAnswer);
		values.put("lRobCode", lRobCode);
		values.put("robName", robName);
		// Answer and rob columns are sent in a single update call on the rows with this message
		// code.
		context.getContentResolver().update(FaceSaleTable.FaceSale.CONTENT_URI, values, "messageCode=" + messageCode, null);
	}
	
	/**
	 * 更新lRobCode、robName
	 * 
	 */
	public static void updateRob(Context context, long messageCode, long lRobCode, String robName){
		ContentValues values = new ContentValues();
		values.put("lRobCode", lRobCode);
		values.put("robName", robName);
		// Leaves answer and strAnswer as they are; exceptions propagate.
		context.getContentResolver().update(FaceSaleTable.FaceSale.CONTENT_URI, values, "messageCode=" + messageCode, null);
	}

	/**
	 * 刪除消息
	 * 
	 */
	public static void deleteMessage(Context context, long messageCode) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = FaceSaleTable.FaceSale.CONTENT_URI;
		String where = "messageCode = " + messageCode;
		// Deletes every row with this message code; exceptions are not caught.
		cr.delete(uri, where, null);
	}

}
