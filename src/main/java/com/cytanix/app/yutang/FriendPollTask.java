/*
 * Once per second, raises the activity's shared loadState. On the tenth run it loads pod info once
 * and sets loadState to 100, so the polling stops.
 */
package com.cytanix.app.yutang;

import android.os.Handler;

/**
 * 每秒轮询一次
 */
final class FriendPollTask implements Runnable {

	final YutangPackFriendActivity activity;
	final Handler handler;
	final long requestId;

	FriendPollTask(YutangPackFriendActivity activity, Handler handler, long requestId) {
		this.activity = activity;
		this.handler = handler;
		this.requestId = requestId;
	}

	@Override
	public final void run() {
		// Starting from 0, runs 1 to 9 repost themselves and run 10 loads. If loadState is set to
		// 100 or more elsewhere, the next run stops.
		activity.loadState++;
		if (activity.loadState < 10) {
			handler.postDelayed(this, 1000L);
		} else if (activity.loadState >= 100) {
			handler.removeCallbacks(this);
		} else {
			activity.loadPodInfo(requestId);
			handler.removeCallbacks(this);
			activity.loadState = 100;
		}
	}
}
