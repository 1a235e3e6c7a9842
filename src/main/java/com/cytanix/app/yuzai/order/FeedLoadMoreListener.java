/*
 * Starts the next feed page on a load-more event unless the fragment's loaded flag is set.
 * FeedLoadTask sets that flag on failure, or when a page comes back empty after earlier data.
 */
package com.cytanix.app.yuzai.order;

import com.cytanix.app.yuzai.widget.OnLoadMoreListener;

final class FeedLoadMoreListener implements OnLoadMoreListener {
	
	final YuzaiOrderFeedFragment fragment;

	FeedLoadMoreListener(YuzaiOrderFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		if (!fragment.loaded) {
			fragment.loadFeed();
		}
	}

}
