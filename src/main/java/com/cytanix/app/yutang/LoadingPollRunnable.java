/*
 * Polls once a second on a Handler, counting runs in the fragment's waitCount, and issues the pod
 * request once the count reaches 10.
 */
package com.cytanix.app.yutang;

import android.os.Handler;

/**
 * 轮询加载任务
 * 
 */
final class LoadingPollRunnable implements Runnable {

	final YutangItemFragment fragment;
	final Handler			 handler;
	final long				 delay;

	LoadingPollRunnable(YutangItemFragment yutangItemFragment, Handler handler, long l) {
		this.fragment = yutangItemFragment;
		this.handler = handler;
		this.delay = l;
	}

	@Override
	public final void run() {
		fragment.waitCount++;
		
		if (fragment.waitCount < 10) {
			handler.postDelayed(this, 1000);
		} else if (fragment.waitCount >= 100) {
			fragment.mainActivity.hideLoading();
			handler.removeCallbacks(this);
			fragment.waitCount = 100;
		} else {
			// With waitCount starting at 0, nine runs repost. The tenth requests and pins the
			// count at 100, so any later run only hides loading.
			fragment.requestFishPod(delay);
			handler.removeCallbacks(this);
			fragment.waitCount = 100;
		}
	}
}
