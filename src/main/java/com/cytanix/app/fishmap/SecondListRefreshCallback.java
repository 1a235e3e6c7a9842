/*
 * Forwards a load-more request to the fishman adapter, passing listView2 as the list it loads
 * into.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.yuzai.widget.OnLoadMoreListener;

final class SecondListRefreshCallback implements OnLoadMoreListener {

	final FishMapVisitorActivity activity;
	
	SecondListRefreshCallback(FishMapVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.fishmanAdapter.loadMore(activity.listView2);
	}
	
}
