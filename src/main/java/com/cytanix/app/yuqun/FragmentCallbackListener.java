/*
 * Completion callback that tells the fragment's pager adapter to release its pages. It does
 * nothing while no pager adapter exists.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.VoidCallback;

final class FragmentCallbackListener implements VoidCallback {

	final YuqunFragment fragment;
	
	FragmentCallbackListener(YuqunFragment context) {
		this.fragment = context;
	}
	
	@Override
	public void onComplete() {
		if (fragment.pagerAdapter != null) {
			fragment.pagerAdapter.releasePages();
		}
	}
}
