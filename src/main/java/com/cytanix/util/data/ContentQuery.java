/*
 * Provides static helpers that each run a one-column query and return the value from the first
 * row. They return 0, or null for strings, when the cursor is null or empty or the query throws.
 * Each helper closes its cursor in a finally block. queryByteValue narrows the result of
 * queryIntValue.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * A base class that the store classes extend to reach these helpers.
 */
public class ContentQuery {
	
	/**
	 * 数量
	 * @param resolver resolver
	 * @param uri uri
	 * @param selection 选择
	 * @return 数量
	 */
	public static int queryCount(ContentResolver resolver, Uri uri, String selection) {
        Cursor cursor = null;
        
        try {
        	// The count(1) aggregate returns one row whose single column is the number of matching
        	// rows.
        	String[] projection = new String[]{"count(1)"};
        	cursor = resolver.query(uri, projection, selection, null, null);
        	int count = 0;
        	if (cursor != null) {
	        	if (cursor.moveToFirst()) {
	        		count = cursor.getInt(0);
	            }
        	}
        	
        	// Returning inside try still runs the finally block, so the cursor is closed before
        	// the caller gets the value.
        	return count;
        } catch (Exception e) {
            String error = "queryCount, " + uri + " fail:" + e;
            return 0;
        } finally {
        	if (cursor != null && !cursor.isClosed()) {
        		cursor.close();
        	}
        }
	}
	
	/**
	 * The fallback 0 looks the same as a stored 0, so a caller cannot tell a missing row from a
	 * zero value.
	 */
	public static int queryIntValue(ContentResolver resolver, Uri uri, String selection, String column) {
		Cursor cursor = null;

		try {
			String[] projection = new String[]{column};
			cursor = resolver.query(uri, projection, selection, null, null);
			int result = 0;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursor.getInt(0);
				}
			}

			return result;
		} catch (Exception e) {
			String error = "queryIntValue, " + uri + " fail:" + e;
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	public static byte queryByteValue(ContentResolver resolver, Uri uri, String selection, String column) {
		// The cast keeps only the low 8 bits; for example, a stored 300 becomes 44.
		return (byte) queryIntValue(resolver, uri, selection, column);
	}

	public static String queryStringValue(ContentResolver resolver, Uri uri, String selection, String column) {
		Cursor cursor = null;

		try {
			String[] projection = new String[]{column};
			cursor = resolver.query(uri, projection, selection, null, null);
			// Stays null when there is no matching row, so null means both "no row" and "query
			// failed".
			String result = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursor.getString(0);
				}
			}

			return result;
		} catch (Exception e) {
			String error = "queryStringValue, " + uri + " fail:" + e;
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	public static long queryLongValue(ContentResolver resolver, Uri uri, String selection, String column) {
		Cursor cursor = null;

		try {
			String[] projection = new String[]{column};
			cursor = resolver.query(uri, projection, selection, null, null);
			// Returns 0 when there is no row or the query throws, as in queryIntValue.
			long result = 0;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursor.getLong(0);
				}
			}

			return result;
		} catch (Exception e) {
			String error = "queryLongValue, " + uri + " fail:" + e;
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
}
