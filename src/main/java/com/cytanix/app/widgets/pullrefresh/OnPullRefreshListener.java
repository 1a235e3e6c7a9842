package com.cytanix.app.widgets.pullrefresh;

/**
 * Told when a PullToRefreshBase is pulled down (refresh) or pulled up / scrolled to its end (load
 * more); each ends with onPullDownRefreshComplete() or onPullUpRefreshComplete().
 */
public interface OnPullRefreshListener {

	void onPullDownToRefresh();

	void onPullUpToRefresh();
}
