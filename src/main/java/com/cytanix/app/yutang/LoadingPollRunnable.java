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
		// pollCount lives on the fragment; while it stays below 10 the runnable reposts itself
		// every second.
		fragment.pollCount++;
		
		if (fragment.pollCount < 10) {
			handler.postDelayed(this, 1000);
		} else if (fragment.pollCount >= 100) {
			fragment.mainActivity.hideLoading();
			handler.removeCallbacks(this);
			YutangItemFragment.finishLoading(fragment, 100);
		} else {
			fragment.onPollTimeout(delay);
			handler.removeCallbacks(this);
			YutangItemFragment.finishLoading(fragment, 100);
		}
	}
}
