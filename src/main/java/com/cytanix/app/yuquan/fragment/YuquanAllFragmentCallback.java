/*
 * LongCallback bound to a YuquanAllFragment whose onKeyReceived ignores the received key.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.util.yuyou.LongCallback;

final class YuquanAllFragmentCallback implements LongCallback {
	final YuquanAllFragment fragment;
	
	YuquanAllFragmentCallback(YuquanAllFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long key) {
	}

}
