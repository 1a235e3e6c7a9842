/*
 * Self-reposting poll driven by the activity's shared resultState counter. It reposts once a
 * second until the count reaches 10, then either queries the pod (any mode other than 2) or just
 * hides loading. It then sets the counter to 100 to mark it done.
 */
package com.cytanix.app.yutang;

import android.os.Handler;

final class PollRunnable implements Runnable {
	final YutangPackActivity activity;
	final Handler handler;
	final int mode;
	final long code;

	PollRunnable(YutangPackActivity activity,
			Handler handler, int modify, long podId) {
		this.activity = activity;
		this.handler = handler;
		this.mode = modify;
		this.code = podId;
	}

	@Override
	public void run() {
		// Starting from 0, runs 1 to 9 repost, and run 10 reaches one of the final branches.
		activity.resultState++;
		if (activity.resultState < 10) {
			handler.postDelayed(this, 1000);
		} else if (activity.resultState >= 100) {
			activity.hideLoading();
			handler.removeCallbacks(this);
		} else if (mode != 2) {
			activity.queryPod(code, mode);
			handler.removeCallbacks(this);
			activity.resultState = 100;
		} else {
			activity.hideLoading();
			handler.removeCallbacks(this);
			activity.resultState = 100;
		}
	}
}
