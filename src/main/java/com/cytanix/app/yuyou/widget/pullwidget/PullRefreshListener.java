package com.cytanix.app.yuyou.widget.pullwidget;

import android.view.View;

/**
 * Told when the user has pulled a PullToRefreshBase far enough and let go; the refresh it starts
 * ends with onRefreshComplete() on the same view.
 */
public interface PullRefreshListener<V extends View> {

	void onRefresh(PullToRefreshBase<V> refreshView);
}
