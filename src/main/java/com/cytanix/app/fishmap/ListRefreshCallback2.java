/*
 * Forwards a load-more request to the harvest adapter, passing listView1 as the list it loads
 * into.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.yuzai.widget.OnLoadMoreListener;

final class ListRefreshCallback2 implements OnLoadMoreListener {

	final FishMapVisitorActivity activity;
	
	ListRefreshCallback2(FishMapVisitorActivity activity) {
		this.activity = activity;
	}
	
	/** 加载更多 */
	@Override
	public void onLoadMore() {
		activity.harvestAdapter.loadMore(activity.listView1);
	}

}
