/*
 * Handles confirmation of the clear dialog: closes the dialog, reads every recommendation row's
 * lCode, keeps the codes whose getBits58 value is 0, and deletes those rows one at a time through
 * the content resolver.
 */
package com.cytanix.app.yuyou.list;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.provider.tables.Friends;

import java.util.ArrayList;
import java.util.List;

final class ClearRecommendClickListener implements View.OnClickListener {
	
	final YuyouRecommendActivity activity;
	
	ClearRecommendClickListener(YuyouRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearDialog.dismiss();
		
		// delete all player recommendations
		ContentResolver resolver = activity.application.getContentResolver();
		Uri uri = Friends.RecordRecommend.CONTENT_URI;

		List<Long> playerIds = new ArrayList<Long>();
		
		// Codes are gathered first and deleted only after the cursor is closed; if the query
		// throws, the codes read up to that point are still deleted.
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { "lCode" }, null, null, null);
			if (null != cursor && cursor.moveToFirst()) {
				do {
					long code = cursor.getLong(0);
					if (BitFields.getBits58(code) == 0) {
						playerIds.add(code);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "deleteAllFriendRecommend fail:" + e;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		for (long playid : playerIds) {
			// Each delete matches a single row by its numeric lCode, for example "lCode=1005".
			resolver.delete(uri, "lCode=" + playid, null);
		}
	}
}
