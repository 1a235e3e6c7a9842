/*
 * Image-loader refresh listener: restarts the adapter's fetch helper so the recommendation rows
 * are read again, and ignores the long argument.
 */
package com.cytanix.app.yuqun.list;

import com.cytanix.util.yuyou.LongCallback;

final class RecommendRefreshCallback implements LongCallback {

	final RecommendAdapter adapter;
	
	RecommendRefreshCallback(RecommendAdapter adapter, YuqunRecommendActivity activity) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long param) {
		adapter.fetcher.start();
	}

}
