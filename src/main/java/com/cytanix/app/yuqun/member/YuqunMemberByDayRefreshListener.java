/*
 * Completion callback that re-sorts the by-day adapter by days; it does nothing if the fragment
 * has not created its adapter yet.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.VoidCallback;

final class YuqunMemberByDayRefreshListener implements VoidCallback{

	final YuqunMemberByDayFragment fragment;
	
	YuqunMemberByDayRefreshListener(YuqunMemberByDayFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onComplete() {
		if (fragment.adapter != null) {
			fragment.adapter.sortByDays();
		}
	}
}
