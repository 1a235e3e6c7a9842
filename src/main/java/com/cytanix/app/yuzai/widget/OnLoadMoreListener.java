package com.cytanix.app.yuzai.widget;

/**
 * Told by LoadMoreListView when the next page is wanted (footer clicked, or the list scrolled to
 * its end while auto load is on).
 */
public interface OnLoadMoreListener {

	void onLoadMore();

}
