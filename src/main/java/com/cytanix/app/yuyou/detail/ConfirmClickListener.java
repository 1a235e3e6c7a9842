package com.cytanix.app.yuyou.detail;

import android.view.View;

/**
 * Confirmation button handler: it dismisses the activity's dialog, then starts the clear task on
 * the category detail activity.
 */
final class ConfirmClickListener implements View.OnClickListener {

	final HaoyouCategoryDetailActivity activity;

	ConfirmClickListener(HaoyouCategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.startClearTask();
	}
}
