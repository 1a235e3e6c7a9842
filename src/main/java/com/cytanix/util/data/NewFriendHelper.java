package com.cytanix.util.data;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.Friends;

/**
 * Questions about the new-friend list (the RecordRecommend table).
 */
public final class NewFriendHelper {

	private NewFriendHelper() {
	}

	/** Whether the code has a row in the new-friend list. */
	public static boolean isNewFriend(Context context, long code) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Friends.RecordRecommend.CONTENT_URI, new String[] { "lCode" },
					"lCode=?", new String[] { String.valueOf(code) }, null);
			return cursor != null && cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
