/*
 * Forwards a load-more request to the treasure adapter, passing listView3 as the list it loads
 * into.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.yuzai.widget.OnLoadMoreListener;

final class ListRefreshCallback implements OnLoadMoreListener {

	final FishMapVisitorActivity activity;
	
	ListRefreshCallback(FishMapVisitorActivity activity) {
		this.activity = activity;
	}
	
	/** 加载更多 */
	@Override
	public void onLoadMore() {
		activity.treasureAdapter.loadMore(activity.listView3);
	}

}
