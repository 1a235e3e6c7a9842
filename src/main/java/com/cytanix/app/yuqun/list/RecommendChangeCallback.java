/*
 * Room-setup listener for the image loader: redraws the current rows without re-querying and
 * ignores the long argument.
 */
package com.cytanix.app.yuqun.list;

import com.cytanix.util.yuyou.LongCallback;

final class RecommendChangeCallback implements LongCallback {

	final RecommendAdapter adapter;
	
	RecommendChangeCallback(RecommendAdapter adapter, YuqunRecommendActivity activity) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long param) {
		adapter.notifyDataSetChanged();
	}
	
}
