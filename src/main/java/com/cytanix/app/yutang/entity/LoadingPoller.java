/*
 * Runs once a second on the given handler, counting in the fragment's shared retryCount, and acts
 * once the count reaches 10.
 */
package com.cytanix.app.yutang.entity;

import android.os.Handler;

/**
 * 每秒轮询一次，次数达到后结束等待
 */
final class LoadingPoller implements Runnable {
	
	final YutangItemEntityOutSideFragment fragment;
	
	final Handler handler;
	final int rob;
	final long code;

	LoadingPoller(YutangItemEntityOutSideFragment fragment, Handler handler, int rob, long code) {
		this.fragment = fragment;
		this.handler = handler;
		this.rob = rob;
		this.code = code;
	}

	@Override
	public void run() {
		// If retryCount starts at 0, runs 1 to 9 repost themselves and the tenth run takes the
		// final branch. Setting the count to 100 there means any later run only hides the loading
		// indicator.
		fragment.retryCount++;
		if (fragment.retryCount < 10) {
			handler.postDelayed(this, 1000);
		} else if (fragment.retryCount >= 100) {
			fragment.mainActivity.hideLoading();
			handler.removeCallbacks(this);
		} else {
			if (rob == 2) {
				fragment.mainActivity.hideLoading();
				handler.removeCallbacks(this);
				fragment.retryCount = 100;
			} else {
				fragment.requestRob(code, rob);
				handler.removeCallbacks(this);
				fragment.retryCount = 100;
			}
		}
	}

}
