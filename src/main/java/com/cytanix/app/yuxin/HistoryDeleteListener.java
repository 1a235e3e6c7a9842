/*
 * Delete-button handler for a history row. It reads the row position from the view tag, deletes
 * the matching audio rows through the content provider, then removes the item from the adapter and
 * refreshes the list.
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.view.View;

import com.cytanix.util.provider.tables.AudioTable.AudioTables;

final class HistoryDeleteListener implements View.OnClickListener {

	final PlayAudioHistoryAdapter adapter;
	
	HistoryDeleteListener(PlayAudioHistoryAdapter historyAdapter) {
		this.adapter = historyAdapter;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer)v.getTag();
		Context context = adapter.context;
		String where = "audio_name = ?";
		// getAddress() is matched against the audio_name column, and the adapter also shows this
		// value as the row's name.
		String[] whereArgs = new String[] { String.valueOf(adapter.items.get(index).getAddress()) };
		context.getContentResolver().delete(AudioTables.CONTENT_URI, where, whereArgs);
		// index is an int, so this removes by position and not by equal object.
		adapter.items.remove(index);
		adapter.notifyDataSetChanged();
	}

}
