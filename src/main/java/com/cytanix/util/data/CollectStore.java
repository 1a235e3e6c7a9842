/*
 * Keeps favourite records in the Collect provider table, keyed by lNewMessageCode. getCollect
 * loads the first matching row into a CollectInfo. saveCollect first counts rows with the same
 * key, then updates them or inserts a new row, so saving a second time overwrites instead of
 * duplicating. hasCollect only checks whether a row exists for an original message code and flag.
 * updateCollectStatus rewrites date and status. Query failures are caught, but the final writes
 * are not wrapped, so their exceptions reach the caller.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.Collects.Collect;
import com.cytanix.util.struct.collect.CollectInfo;

/**
 * 收藏摘取
 */
public final class CollectStore {

	/**
	 * 查询收藏
	 * @param context 空间
	 * @param messageCode 消息码
	 * @return 收藏
	 */
	public static CollectInfo getCollect(Context context, long messageCode) {
		// Returns null when no row matches or the query throws; otherwise the first matching row.
		Cursor cursor = null;
		CollectInfo collect = null;
		
		try {
			String []projection = new String[]{"lNewMessageCode", "lMessageCode",
					"lOwnerCode", "strOwner", "strContent", "strDate",
					"iType", "iFlag", "iFailed", "iStatus"
			};
			String selection = "lNewMessageCode=" + messageCode;
			
			cursor = context.getContentResolver().query(Collect.CONTENT_URI, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				collect = new CollectInfo();
				
				collect.newMessageCode = cursor.getLong(0);
				collect.messageCode = cursor.getLong(1);
				collect.ownerCode = cursor.getLong(2);
				collect.owner = cursor.getString(3);
				collect.content = cursor.getString(4);
				collect.date = cursor.getString(5);
				collect.type = cursor.getInt(6);
				collect.flag = cursor.getInt(7);
				collect.failed = cursor.getInt(8);
				collect.status = cursor.getInt(9);
			}
        } catch (Exception e) {
            String error = "queryCollect, exception:" + e;
        } finally {
        	if (cursor != null && !cursor.isClosed()) {
        		cursor.close();
        	}
        }
		
		return collect;
	}
	
	/**
	 * 收藏
	 * @param context 空间
	 * @param collect 收藏
	 */
	public static void saveCollect(Context context, CollectInfo collect) {
		// The same selection serves both the count query and the update below, so an update
		// rewrites every row with this newMessageCode.
		String selection = "lNewMessageCode=" + collect.newMessageCode;
		
		// 防止重复收藏
		int count = 0;
        Cursor cursor = null;
        
        try {
        	// The count(1) aggregate yields a single row holding the number of matches.
        	String []projection = new String[]{"count(1)"};
        	cursor = context.getContentResolver().query(Collect.CONTENT_URI, projection, selection, null, null);
        	if (cursor != null) {
	        	if (cursor.moveToFirst()) {
	        		// If the count query fails, count stays 0 and the record is inserted.
	        		count = cursor.getInt(0);
	            }
        	}
        } catch (Exception e) {
            String error = "insertFieldCycle, exception:" + e;
        } finally {
        	if (cursor != null && !cursor.isClosed()) {
        		cursor.close();
        	}
        }
        
        ContentValues values = new ContentValues();
        values.put("lNewMessageCode", collect.newMessageCode);
		values.put("lMessageCode", collect.messageCode);
		values.put("lOwnerCode", collect.ownerCode);
		values.put("strOwner", collect.owner);
		values.put("iType", collect.type);
		values.put("iFlag", collect.flag);
		values.put("strDate", collect.date);
		values.put("strContent", collect.content);
		values.put("iFailed", collect.failed);
		values.put("iStatus", collect.status);
        
        // With count 1 or more the existing rows are updated; with count 0 a new row is inserted.
        if (count > 0) {
        	context.getContentResolver().update(Collect.CONTENT_URI, values, selection, null);
        } else {
        	context.getContentResolver().insert(Collect.CONTENT_URI, values);
        }
	}

	/**
	 * 是否已收藏
	 * @param context 空间
	 * @param messageCode 消息码
	 * @param flag 标志
	 * @return true 已收藏
	 */
	public static boolean hasCollect(Context context, long messageCode, int flag) {
		// Matches on lMessageCode rather than lNewMessageCode, plus the flag. The result is true
		// when at least one row exists. The projected columns are not read; only the row's
		// existence matters.
		boolean result = false;

		Cursor cursor = null;
		try {
			String []projection = new String[]{"lNewMessageCode", "lMessageCode",
					"lOwnerCode", "strOwner", "strContent", "strDate",
					"iType", "iFlag", "iFailed", "iStatus"
			};
			String selection = "lMessageCode=" + messageCode +
					" and iFlag=" + flag;

			cursor = context.getContentResolver().query(Collect.CONTENT_URI, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			String error = "queryCollect, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Changes only strDate and iStatus on rows matching newMessageCode and leaves other columns
	 * untouched. The update count is discarded.
	 */
	public static void updateCollectStatus(Context context, CollectInfo collect) {
		ContentValues values = new ContentValues();
		String selection = "lNewMessageCode=" + collect.newMessageCode;
		values.put("strDate", collect.date);
		values.put("iStatus", collect.status);

		context.getContentResolver().update(Collect.CONTENT_URI, values, selection, null);
	}
}
