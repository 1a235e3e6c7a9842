/*
 * Connects the pull-to-refresh gesture to YuzaiFragment.refresh(true). Marking the refresh as
 * manual makes YuzaiRefreshTask stop the pull spinner when it finishes.
 */
package com.cytanix.app.yuzai;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class YuzaiRefreshListener implements PullRefreshListener<ViewPager> {
	
	final YuzaiFragment fragment;
	
	YuzaiRefreshListener(YuzaiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		fragment.refresh(true);
	}
}
