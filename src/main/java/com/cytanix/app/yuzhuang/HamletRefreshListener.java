/*
 * Forwards pull-to-refresh gestures on the hamlet list to the activity's refresh, passing the pull
 * view so the callback can end its spinner.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.PinnedListView;

final class HamletRefreshListener implements PullRefreshListener<PinnedListView> {

	final YuzhuangHamletActivity activity;
	
	HamletRefreshListener(YuzhuangHamletActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<PinnedListView> refreshView) {
		activity.refresh(refreshView);
	}
	
}
