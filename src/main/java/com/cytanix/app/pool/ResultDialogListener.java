package com.cytanix.app.pool;

import com.cytanix.app.pool.dialog.PoolResultDialog;

/** Closing a round's result reloads the pool. */
class ResultDialogListener implements PoolResultDialog.Listener {

	private final PoolMainActivity activity;

	ResultDialogListener(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultClosed() {
		activity.loadPoolData();
	}
}
