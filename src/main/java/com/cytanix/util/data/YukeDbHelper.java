package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.PersonChats.PersonChat;
import com.cytanix.util.provider.tables.YukeTable.ScanHistory;
import com.cytanix.util.provider.tables.YukeTable.YukeList;
import com.cytanix.util.struct.facespot.FacespotSubmit;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 遇客有关的数据库操作
 */
public final class YukeDbHelper extends ContentQuery {

	/**
	 * Stores one scan. lastTime is local time as fixed-width "yyyy-MM-dd HH:mm:ss", so the strings
	 * sort in time order as text.
	 */
	public static void insertScanHistory(Context context, FacespotSubmit submit, String entityName) {
		ContentValues values = new ContentValues();
		values.put("entityCode", submit.lEntityCode);
		values.put("entityName", entityName);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		values.put("lastTime", time);
		values.put("bType", submit.bType);
		// The bClass and fish columns take different sources by bType. Type 2 takes fish from
		// spot.bPoker. Type 3 moves spot.bPoker into bClass and spot.bPerson into fish. Any other
		// type, including a new one, uses bClass and iFish.
		if (submit.bType == 2) {
			values.put("bClass", submit.bClass);
			values.put("fish", submit.spot.bPoker);
		} else if (submit.bType == 3) {
			values.put("bClass", submit.spot.bPoker);
			values.put("fish", submit.spot.bPerson);
		} else {
			values.put("bClass", submit.bClass);
			values.put("fish", submit.iFish);
		}
		context.getContentResolver().insert(ScanHistory.CONTENT_URI, values);
	}

	/**
	 * True when ScanHistory holds at least one row. A null cursor or a swallowed exception yields
	 * false.
	 */
	public static boolean hasScanHistory(Context context) {
		Cursor cursor = null;
		boolean exists = false;
		try {
			cursor = context.getContentResolver().query(ScanHistory.CONTENT_URI, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				exists = true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return exists;
	}

	public static boolean hasPersonChat(Context context, long senderCode, long entityCode) {
		boolean exists = false;
		// Both codes are longs joined into the text, so only digits reach the selection. Only rows
		// with session 1 and type 805 count.
		String selection = "session = 1 and type = 805  and senderCode = " + senderCode + " and entityCode = " + entityCode;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(PersonChat.CONTENT_URI, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				exists = true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return exists;
	}

	/**
	 * 是否存在遇客缓存记录
	 */
	public static boolean hasYukeRecord(Context context, long sendCode, long entityCode) {
		Cursor cursor = null;
		boolean exists = false;
		try {
			String selection = "sendCode = " + sendCode + " and entityCode = " + entityCode;
			cursor = context.getContentResolver().query(YukeList.CONTENT_URI, null, selection,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				exists = true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return exists;
	}

	/**
	 * Returns talkCount from the first matching row. Returns 0 when no row matches or the query
	 * throws.
	 */
	public static int getTalkCount(Context context, long sendCode, long entityCode) {
		Cursor cursor = null;
		int count = 0;
		try {
			String selection = "sendCode=" + sendCode + " and entityCode = " + entityCode;
			String[] projection = { "talkCount" };
			cursor = context.getContentResolver().query(YukeList.CONTENT_URI, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return count;
	}
	
	public static int getStarCount(Context context, long sendCode, long entityCode){
		Cursor cursor = null;
		int count = 0;
		try {
			String selection = "sendCode=" + sendCode + " and entityCode = " + entityCode;
			String[] projection = { "starCount" };
			cursor = context.getContentResolver().query(YukeList.CONTENT_URI, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return count;
	}

	/**
	 * True as soon as the query returns any row. Errors yield false.
	 */
	public static boolean hasUnreadYuke(Context context) {
		Cursor cursor = null;
		boolean exists = false;
		try {
			String[] projection = { "isRead" };
			cursor = context.getContentResolver().query(YukeList.CONTENT_URI, projection, null, null, null);
			if (cursor != null ) {
				if(cursor.moveToFirst()){
					exists = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return exists;
	}
}
