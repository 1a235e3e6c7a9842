/*
 * Completion callback that refreshes the time adapter, which closes any open row before redrawing;
 * nothing happens while the adapter is still null.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.VoidCallback;

final class YuqunMemberByTimeRefreshListener implements VoidCallback {
	
	final YuqunMemberByTimeFragment fragment;

	YuqunMemberByTimeRefreshListener(YuqunMemberByTimeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onComplete() {
		if (fragment.timeAdapter != null) {
			fragment.timeAdapter.refresh();
		}
	}
	
}
