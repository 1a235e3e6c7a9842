/*
 * Runs when the friend query completes: it redraws the list and shows the empty view only when
 * there are no rows and the keyword is blank, so an empty search result does not show it.
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

final class FuyouCompleteCallback implements VoidCallback {

	final FuyouAdapter adapter;
	final FuyouActivity activity;
	
	FuyouCompleteCallback(FuyouAdapter adapter, FuyouActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
		FuyouActivity.showEmptyView(adapter.activity, adapter.visible.size() == 0 && StringHelper.isBlank(adapter.keyword));
	}

}
