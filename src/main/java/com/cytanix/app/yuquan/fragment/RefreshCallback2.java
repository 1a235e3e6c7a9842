/*
 * On a refresh request, puts the list into its refreshing state and asks the fragment to run its
 * delayed refresh.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.app.yuquan.RefreshCallback;

final class RefreshCallback2 implements RefreshCallback {
	
	final YuquanFragment fragment;
	
	RefreshCallback2(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.listView.startRefreshing();
		fragment.delayRefresh();
	}
	
}
