/*
 * Keeps the outbox list in step with the database. On each change it reloads all outbox records
 * into the adapter and closes the screen once none remain.
 */
package com.cytanix.app.yuquan;

import android.database.ContentObserver;
import android.os.Handler;

import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.TransferDetail;

import java.util.ArrayList;

final class OutboxObserver extends ContentObserver {

	final OutboxActivity activity;

	OutboxObserver(OutboxActivity outboxActivity, Handler handler) {
		super(handler);
		this.activity = outboxActivity;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// The whole outbox is re-queried, not just the changed row, and the adapter's list is
		// replaced in place.
		ArrayList<TransferDetail> dataList = CycleDatabase.queryOutbox(this.activity.application);
		this.activity.adapter.getItems().clear();
		this.activity.adapter.getItems().addAll(dataList);
		this.activity.adapter.notifyDataSetChanged();
		// An empty outbox finishes the activity, so the screen never stays open with no rows.
		if (this.activity.adapter.getItems().size() == 0) {
			this.activity.finish();
		}
	}
}
