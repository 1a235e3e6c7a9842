/*
 * Handles a tap on a firework row. It re-reads the records from CycleDatabase, passes the tapped
 * record's sequence and title to the caller's ResultCallback, then closes the dialog.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.CycleDatabase;

final class FireworkItemClickListener implements AdapterView.OnItemClickListener {

	final FireworkPopupDialog dialog;
	final CytanixActivity activity;
	final ResultCallback callback;
	
	FireworkItemClickListener(FireworkPopupDialog dialog, CytanixActivity activity, ResultCallback callback) {
		this.dialog = dialog;
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Re-querying first makes position index the same database list the adapter shows after a
		// sync, not the list the dialog loaded at construction.
		dialog.items = CycleDatabase.queryFireworkModels(activity);
		int code = dialog.items.get(position).sequence;
		String title = dialog.items.get(position).title;
		callback.onResult(code, title);
		dialog.dismiss();
	}
}
