package com.cytanix.util.data;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.CodeGiftTable.CodeGiftInfo;

import java.util.ArrayList;

/**
 * The list of gift codes kept in CodeGiftInfo (GiftCodeStore writes them).
 */
public final class CodeListDao extends ContentQuery {

	/** Every stored gift code; empty when there is none or the query fails. */
	public static ArrayList<Long> queryCodes(Context context) {
		ArrayList<Long> codes = new ArrayList<Long>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CodeGiftInfo.CONTENT_URI, new String[] { "lCode" }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				codes.add(cursor.getLong(0));
			}
		} catch (Exception e) {
			String message = "queryCodes, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return codes;
	}

}
