/*
 * Starts CleanThread at most once per day and counts content rows before a date. scheduleCleanup
 * keeps the last check time in a static client id and loads it from settings when the value is -1.
 * When nothing has been saved yet, it seeds that time to just over a day ago.
 */
package com.cytanix.app.yuchao.cache;

import android.database.Cursor;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.YuChaoTable;
import com.cytanix.util.widget.utils.AppCore;

public final class DataCleaner {

	private static CleanThread cthread;

	/**
	 * Uses a count(1) projection. The result is 0 for a null cursor, an empty cursor or any
	 * exception, and the cursor is closed in finally.
	 */
	public static int countRecordsBefore(AppCore application, String dateStr) {
		int count = 0;
		String selection = null;
		Cursor cursor = null;
		try {
			selection = "date <'" + dateStr + "'";

			String[] projection = new String[] { "count(1)" };

			cursor = application.getContentResolver().query(YuChaoTable.YuChaoContent.CONTENT_URI, projection,
					selection, null, null);

			if (null != cursor) {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			String info = "Exception:" + e;
			count = 0;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return count;
	}
	
	public static final void scheduleCleanup(CytanixApplication application) {
		long lastCheckTime = CytanixApplication.getClientId();
		long currentTime = System.currentTimeMillis();

		if (lastCheckTime == -1) {
			// -1 means the static value has not been loaded in this process yet.
			lastCheckTime  = SettingsStore.getLastTimeLong(application, 157L); 
			CytanixApplication.setClientId(lastCheckTime);
		}

		if (lastCheckTime == 0) {
			// Seeding currentTime minus 86,401,000 makes the gap 86,401,000, which exceeds
			// 86,400,000, so the first call starts a cleanup.
			lastCheckTime  = currentTime - 3600*24*1000 - 1000;
			SettingsStore.saveLastTimeLong(application, 157, lastCheckTime);
			CytanixApplication.setClientId(lastCheckTime);
		}
		
		// A run still going blocks another; a failed run is retried on the next call.
		if (currentTime - lastCheckTime > 3600*24*1000 && (cthread == null || !cthread.isAlive())) {
			// The static field keeps one reference per process, which is what makes the isAlive
			// check above work.
			cthread = new CleanThread(currentTime, application);
			cthread.start();
		}
	}
}
