/*
 * Reads and writes card-game records through the app's content provider, using the PokerInfo and
 * PokerHistory tables from PokerTable. The two load methods query every row of a table and copy
 * each row's columns, looked up by name, into a new RecordPoker, which is collected into a list.
 * savePokerHistory and getMyCardArray work on the same history rows keyed by lCode, where
 * getMyCardArray also matches iOpenTime. Every method takes a Context only to reach its
 * ContentResolver, and nothing is kept between calls.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.PokerTable;
import com.cytanix.util.struct.poker.RecordPoker;

import java.util.ArrayList;

public final class PokerDao {
	
	/**
	 * Builds one RecordPoker per PokerInfo row by walking the cursor from first to last, so the
	 * list follows the order the provider returns.
	 */
	public static ArrayList<RecordPoker> loadPokerInfos(Context context) {
		ArrayList<RecordPoker> datas = new ArrayList<RecordPoker>();
		Cursor cursor = null;
		try {
			// Null projection, selection and sort order ask for all columns of all rows in the
			// provider's default order.
			cursor = context.getContentResolver().query(PokerTable.PokerInfo.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						RecordPoker info = new RecordPoker();
						info.lCode = cursor.getLong(cursor.getColumnIndex("lCode"));
						// bArrib and bOk are read as ints and narrowed to byte, so a stored 200
						// comes back as -56.
						info.bArrib = (byte) cursor.getInt(cursor.getColumnIndex("bArrib"));
						info.bOk = (byte) cursor.getInt(cursor.getColumnIndex("bOk"));
						info.sInterval = cursor.getShort(cursor.getColumnIndex("sInterval"));
						info.iCursor = cursor.getInt(cursor.getColumnIndex("iCursor"));
						info.lEntityCode = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
						info.lProductCode = cursor.getLong(cursor.getColumnIndex("lProductCode"));
						
						info.iFishTotal = cursor.getInt(cursor.getColumnIndex("iFishTotal"));
						info.iFishSize = cursor.getInt(cursor.getColumnIndex("iFishSize"));
						info.iCreateTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
						info.iUpdateTime = cursor.getInt(cursor.getColumnIndex("iUpdateTime"));
						info.iOpenTime = cursor.getInt(cursor.getColumnIndex("iOpenTime"));
						info.cardArray = cursor.getBlob(cursor.getColumnIndex("cardArray"));
						info.rFuArray = cursor.getBlob(cursor.getColumnIndex("rFuArray"));
						
						// The numbered groups below all use suffixes 1 to 4, and each column is
						// read into the field with the same suffix.
						info.lPlayerCode1 = cursor.getLong(cursor.getColumnIndex("lPlayerCode1"));
						info.lPlayerCode2 = cursor.getLong(cursor.getColumnIndex("lPlayerCode2"));
						info.lPlayerCode3 = cursor.getLong(cursor.getColumnIndex("lPlayerCode3"));
						info.lPlayerCode4 = cursor.getLong(cursor.getColumnIndex("lPlayerCode4"));
						
						info.iCreateTime1 = cursor.getInt(cursor.getColumnIndex("iCreateTime1"));
						info.iCreateTime2 = cursor.getInt(cursor.getColumnIndex("iCreateTime2"));
						info.iCreateTime3 = cursor.getInt(cursor.getColumnIndex("iCreateTime3"));
						info.iCreateTime4 = cursor.getInt(cursor.getColumnIndex("iCreateTime4"));
						
						info.iUpdateTime1 = cursor.getInt(cursor.getColumnIndex("iUpdateTime1"));
						info.iUpdateTime2 = cursor.getInt(cursor.getColumnIndex("iUpdateTime2"));
						info.iUpdateTime3 = cursor.getInt(cursor.getColumnIndex("iUpdateTime3"));
						info.iUpdateTime4 = cursor.getInt(cursor.getColumnIndex("iUpdateTime4"));
						
						info.iSum1 = cursor.getInt(cursor.getColumnIndex("iSum1"));
						info.iSum2 = cursor.getInt(cursor.getColumnIndex("iSum2"));
						info.iSum3 = cursor.getInt(cursor.getColumnIndex("iSum3"));
						info.iSum4 = cursor.getInt(cursor.getColumnIndex("iSum4"));
						
						info.iFish1 = cursor.getInt(cursor.getColumnIndex("iFish1"));
						info.iFish2 = cursor.getInt(cursor.getColumnIndex("iFish2"));
						info.iFish3 = cursor.getInt(cursor.getColumnIndex("iFish3"));
						info.iFish4 = cursor.getInt(cursor.getColumnIndex("iFish4"));
						
						info.iUnion1 = cursor.getInt(cursor.getColumnIndex("iUnion1"));
						info.iUnion2 = cursor.getInt(cursor.getColumnIndex("iUnion2"));
						info.iUnion3 = cursor.getInt(cursor.getColumnIndex("iUnion3"));
						info.iUnion4 = cursor.getInt(cursor.getColumnIndex("iUnion4"));
						
						info.iPoint1 = cursor.getInt(cursor.getColumnIndex("iPoint1"));
						info.iPoint2 = cursor.getInt(cursor.getColumnIndex("iPoint2"));
						info.iPoint3 = cursor.getInt(cursor.getColumnIndex("iPoint3"));
						info.iPoint4 = cursor.getInt(cursor.getColumnIndex("iPoint4"));
						
						// The record is added only after all its columns are read, so an exception
						// partway through a row drops that row but keeps the rows already added.
						datas.add(info);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			// Runs whether the loop finished or an exception was caught, so the cursor is closed
			// on every path.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Empty when the provider returns a null cursor or no rows.
		return datas;
	}
	
	/**
	 * Tries an update first and inserts only when no history row matched, so repeated calls for
	 * the same lCode keep one row and overwrite its myCardArray and iOpenTime.
	 */
	public static void savePokerHistory(Context context, RecordPoker info) {
		ContentValues values = new ContentValues();
		values.put("myCardArray", info.myCardArray);
		values.put("iOpenTime", info.iOpenTime);
		// The code is appended as a number, so lCode 42 gives the selection "lCode=42".
		String selection = "lCode=" + info.lCode;
		int result = context.getContentResolver().update(PokerTable.PokerHistory.CONTENT_URI, values, selection, null);
		// No row updated: insert a new one
		if (result == 0) {
			// lCode is added only for the insert, because the update already matched rows on it.
			values.put("lCode", info.lCode);
			context.getContentResolver().insert(PokerTable.PokerHistory.CONTENT_URI, values);
		}
	}
	
	/**
	 * Returns the myCardArray blob of the history row matching both lCode and iOpenTime.
	 */
	public static byte[] getMyCardArray(Context context, long lCode, int iOpenTime) {
		// A new 13-byte array is returned if no row matches or the query throws.
		byte[] myCardArray = new byte[13];
		Cursor cursor = null;
		try {
			// For lCode 7 and iOpenTime 3 the selection is "lCode=7 and iOpenTime=3".
			String selection = "lCode=" + lCode + " and iOpenTime=" + iOpenTime;
			cursor = context.getContentResolver().query(PokerTable.PokerHistory.CONTENT_URI, null, selection, null, null);
			// Only the first matching row is read.
			if (cursor != null && cursor.moveToFirst()) {
				myCardArray = cursor.getBlob(cursor.getColumnIndex("myCardArray"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return myCardArray;
	}
	
	/**
	 * Reads a different column set from loadPokerInfos, so fields not read here keep whatever
	 * value a new RecordPoker starts with.
	 */
	public static ArrayList<RecordPoker> loadPokerHistories(Context context) {
		ArrayList<RecordPoker> datas = new ArrayList<RecordPoker>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(PokerTable.PokerHistory.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						RecordPoker info = new RecordPoker();
						info.lCode = cursor.getLong(cursor.getColumnIndex("lCode"));
						info.nTool = (byte) cursor.getInt(cursor.getColumnIndex("nTool"));
						// This table's column is named nOk, but it fills the same bOk field that
						// loadPokerInfos fills.
						info.bOk = (byte) cursor.getInt(cursor.getColumnIndex("nOk"));
						info.lEntityCode = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
						info.cardArray = cursor.getBlob(cursor.getColumnIndex("cardArray"));
						// iResultTime is read only here, not in loadPokerInfos.
						info.iResultTime = cursor.getInt(cursor.getColumnIndex("iResultTime"));
						
						info.lPlayerCode1 = cursor.getLong(cursor.getColumnIndex("lPlayerCode1"));
						info.lPlayerCode2 = cursor.getLong(cursor.getColumnIndex("lPlayerCode2"));
						info.lPlayerCode3 = cursor.getLong(cursor.getColumnIndex("lPlayerCode3"));
						info.lPlayerCode4 = cursor.getLong(cursor.getColumnIndex("lPlayerCode4"));

						info.iCreateTime1 = cursor.getInt(cursor.getColumnIndex("iCreateTime1"));
						info.iCreateTime2 = cursor.getInt(cursor.getColumnIndex("iCreateTime2"));
						info.iCreateTime3 = cursor.getInt(cursor.getColumnIndex("iCreateTime3"));
						info.iCreateTime4 = cursor.getInt(cursor.getColumnIndex("iCreateTime4"));
						
						info.iUpdateTime1 = cursor.getInt(cursor.getColumnIndex("iUpdateTime1"));
						info.iUpdateTime2 = cursor.getInt(cursor.getColumnIndex("iUpdateTime2"));
						info.iUpdateTime3 = cursor.getInt(cursor.getColumnIndex("iUpdateTime3"));
						info.iUpdateTime4 = cursor.getInt(cursor.getColumnIndex("iUpdateTime4"));

						info.iSum1 = cursor.getInt(cursor.getColumnIndex("iSum1"));
						info.iSum2 = cursor.getInt(cursor.getColumnIndex("iSum2"));
						info.iSum3 = cursor.getInt(cursor.getColumnIndex("iSum3"));
						info.iSum4 = cursor.getInt(cursor.getColumnIndex("iSum4"));
						
						info.iFish1 = cursor.getInt(cursor.getColumnIndex("iFish1"));
						info.iFish2 = cursor.getInt(cursor.getColumnIndex("iFish2"));
						info.iFish3 = cursor.getInt(cursor.getColumnIndex("iFish3"));
						info.iFish4 = cursor.getInt(cursor.getColumnIndex("iFish4"));

						info.iUnion1 = cursor.getInt(cursor.getColumnIndex("iUnion1"));
						info.iUnion2 = cursor.getInt(cursor.getColumnIndex("iUnion2"));
						info.iUnion3 = cursor.getInt(cursor.getColumnIndex("iUnion3"));
						info.iUnion4 = cursor.getInt(cursor.getColumnIndex("iUnion4"));
						
						info.iPoint1 = cursor.getInt(cursor.getColumnIndex("iPoint1"));
						info.iPoint2 = cursor.getInt(cursor.getColumnIndex("iPoint2"));
						info.iPoint3 = cursor.getInt(cursor.getColumnIndex("iPoint3"));
						info.iPoint4 = cursor.getInt(cursor.getColumnIndex("iPoint4"));
						
						datas.add(info);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return datas;
	}
}
