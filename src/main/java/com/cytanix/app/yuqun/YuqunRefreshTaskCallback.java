package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.LongCallback;

/**
 * Called by the fragment's data loader when a view it bound was loaded again: the list pages that
 * exist redraw.
 */
final class YuqunRefreshTaskCallback implements LongCallback {

	final YuqunFragment fragment;

	YuqunRefreshTaskCallback(YuqunFragment context) {
		this.fragment = context;
	}

	@Override
	public void onKeyReceived(long key) {
		if (fragment.pagerAdapter != null) {
			fragment.pagerAdapter.releasePages();
		}
	}
}
