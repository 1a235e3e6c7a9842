/*
 * Closes the outbox screen when the attached view is clicked, by finishing the activity it was
 * built with.
 */
package com.cytanix.app.yuquan;

import android.view.View;

final class OutboxCloseListener implements View.OnClickListener {

	final OutboxActivity activity;

	OutboxCloseListener(OutboxActivity outboxActivity) {
		this.activity = outboxActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
