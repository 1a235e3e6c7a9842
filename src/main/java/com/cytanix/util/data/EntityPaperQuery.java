/*
 * Looks up the paper code of an entity. It queries the entity info table by lCode, reads
 * lPaperCode from the first matching row, and closes the cursor in finally.
 */
package com.cytanix.util.data;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.EntityTable.EntityInfo;

/**
 * 实体与纸张相关的数据查询
 */
public final class EntityPaperQuery extends ContentQuery {

	/**
	 * 查询实体对应的纸张编码
	 * @param context 空间
	 * @param entityCode 实体代码
	 * @return 纸张编码
	 */
	public static long getPaperCode(Context context, long entityCode) {
		Cursor cursor = null;
		// -1 is returned when no entity matches or the query throws, which separates "not found"
		// from a stored paper code.
		long result = -1;

		try {
			String []projection = new String[]{"lPaperCode"};
			String selection = "lCode = " + entityCode;
			cursor = context.getContentResolver().query(EntityInfo.CONTENT_URI, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getLong(0);
			}
		} catch (Exception e) {
			String error = "queryEntityPaperCode, Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}
}
