/*
 * Runs 100 ms after DelayedRefreshRunnable re-queries. It hides the activity's loading indicator
 * and asks the fragment to show its no-results hint string.
 */
package com.cytanix.app.facework.select;

import com.cytanix.app.R;

/**
 * 无结果是提示
 */
final class NoFoundHintRunnable implements Runnable {
	
	final DelayedRefreshRunnable parent;
	
	NoFoundHintRunnable(DelayedRefreshRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		FaceworkSelectMultiFragment fragment = parent.fragment;
		fragment.activity3.hideLoading();
		fragment.hintNoContent(R.string.select_no_found_hint_goto_group_detail);
	}
}
