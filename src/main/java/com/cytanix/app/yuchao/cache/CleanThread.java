/*
 * Runs one cleanup pass off the main thread. It deletes unread content rows dated before a cutoff
 * one day before startTime, then deletes list rows with updateFlag 0 before the cutoff only if no
 * content rows before the cutoff remain. Finally it stores startTime as the last check time, both
 * in settings and in the static client id.
 */
package com.cytanix.app.yuchao.cache;

import android.content.ContentResolver;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.YuChaoTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CleanThread extends Thread {
	
	final long startTime;
	final CytanixApplication application;

	CleanThread(long currentTime, CytanixApplication application) {
		this.startTime = currentTime;
		this.application = application;
	}

	@Override
	public final void run() {
		try {
			String selection;
			String yuchaoSelection;
			// For example, a startTime of 1,700,000,000,000 gives a cutoff of 1,699,913,600,000,
			// which is 86,400,000 ms earlier.
			long twoDayBF = startTime - 3600 * 24 * 1000;
			// The fixed-width "yyyy-MM-dd HH:mm:ss" form sorts as text in time order, so the date
			// < comparison works as strings.
			String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(twoDayBF));
			ContentResolver cr = application.getContentResolver();
			yuchaoSelection = "date<'" + str + "' and unRead = 1";

			cr.delete(YuChaoTable.YuChaoContent.CONTENT_URI, yuchaoSelection, null);
			// Counted after the delete, so only content rows before the cutoff that were not
			// unread remain in this count.
			int cn = DataCleaner.countRecordsBefore(application, str);
			if (cn == 0) {
				selection = "date<'" + str + "' and updateFlag = 0 ";
				cr.delete(YuChaoTable.YuChaoList.CONTENT_URI, selection, null);
			}
			// Reached only if everything above completed, because an exception jumps straight to
			// the catch.
			SettingsStore.saveLastTimeLong(application, 157, startTime);
			CytanixApplication.setClientId(startTime);
		} catch (Exception e) {
			String info = "clear, Exception:" + e;
		}
	}
}
