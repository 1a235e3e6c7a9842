/*
 * Re-runs the fragment's query, then after 100 ms posts NoFoundHintRunnable, which hides the
 * loading indicator and shows the no-results hint.
 */
package com.cytanix.app.facework.select;

import android.os.Handler;

/**
 * 延迟刷新
 */
final class DelayedRefreshRunnable implements Runnable {

	final FaceworkSelectMultiFragment fragment;
	
	DelayedRefreshRunnable(FaceworkSelectMultiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.initQuery();
		
		new Handler().postDelayed(new NoFoundHintRunnable(this), 100);
	}
}
