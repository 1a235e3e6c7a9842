/*
 * Marks an adapter's tide codes read on a background thread. It updates push state through
 * YuChaoDao, merges the codes into the adapter's read list, and then issues one content-provider
 * update. That update sets unRead to 1 for each listed tideCode not already at 1.
 */
package com.cytanix.app.yuchao.adapter;

import android.content.ContentValues;
import android.content.Context;

import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoContent;

import java.util.List;

final class MarkReadThread extends Thread {

	final YuchaoSecondAdapter adapter;
	
	MarkReadThread(YuchaoSecondAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		YuChaoDao.updatePush(adapter.application, adapter.tideCodes, 2);
		adapter.readTideCodes.addAll(adapter.tideCodes);
		Context context = adapter.application;
		List<Long> tideCodes = adapter.readTideCodes;
		// An empty read list ends the thread before any provider update is built.
		if (null == tideCodes || tideCodes.isEmpty()) {
			return;
		}		
		// List.toString gives "[3, 8]"; stripping the brackets leaves "3, 8", so the selection
		// becomes tideCode in (3, 8) and unRead != 1.
		String str = tideCodes.toString().replace("[", "");
		str = str.replace("]", "");
		StringBuilder builder = new StringBuilder();
		builder.append("tideCode").append(" in (").append(str).append(") and ");
		builder.append("unRead").append(" != ").append(1);
		String selection = builder.toString();
		
		ContentValues values = new ContentValues();
		values.put("unRead", 1);
		context.getContentResolver().update(YuChaoContent.CONTENT_URI, values, selection, null);
	}
}
