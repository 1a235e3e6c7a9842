package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.LongCallback;

final class YuqunRefreshTaskCallback implements LongCallback {

	final YuqunFragment fragment;
	
	YuqunRefreshTaskCallback(YuqunFragment context) {
		this.fragment = context;
	}
	
	@Override
	public void onKeyReceived(long key) {
		// Any key refreshes the pager; the key value is not used.
		fragment.pagerAdapter.releasePages();
	}
}
