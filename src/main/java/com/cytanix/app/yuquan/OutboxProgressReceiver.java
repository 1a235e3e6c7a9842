/*
 * Receives outbox upload progress broadcasts and passes the record code and percentage to the
 * adapter, which then redraws its rows.
 */
package com.cytanix.app.yuquan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OutboxProgressReceiver extends BroadcastReceiver {

	final OutboxActivity activity;

	private OutboxProgressReceiver(OutboxActivity outboxActivity) {
		this.activity = outboxActivity;
	}

	/**
	 * The byte argument is ignored and only selects this constructor.
	 */
	OutboxProgressReceiver(OutboxActivity outboxActivity, byte unused) {
		this(outboxActivity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals("com.cytanix.app.yuquan.outbox")) {
			// A missing code or progress extra is read as 0.
			long code = intent.getLongExtra("code", 0L);
			int progress = intent.getIntExtra("progress", 0);
			String logMessage = "onReceive, progress: " + progress + "% code:" + code;
			this.activity.adapter.putProgress(code, progress);
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
