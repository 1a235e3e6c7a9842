/*
 * Tapping a history row closes the history screen and returns that row's entity code; the cast
 * requires the adapter's activity to be a TowerHistoryActivity.
 */
package com.cytanix.app.tower.history;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final TowerHistoryAdapter adapter;
	final int position;

	ItemClickListener(TowerHistoryAdapter a, int p) {
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		((TowerHistoryActivity)adapter.activity).finishWithCode(adapter.items.get(position).entityCode);
	}
}
