package com.cytanix.app.dragonboat;

import android.view.View;

/** Confirming the clear empties the shown history and closes the dialog. */
class ClearHistoryCallback implements View.OnClickListener {

	private final DragonboatHistoryActivity activity;

	ClearHistoryCallback(DragonboatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearDialog.dismiss();
		activity.historyList.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
