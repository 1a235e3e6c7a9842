/*
 * Pull-to-refresh listener for the ViewPager list that hands each refresh, with the pulling view,
 * to the fragment's refreshList.
 */
package com.cytanix.app.yuqun;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class YuqunRefreshListener implements PullRefreshListener<ViewPager> {

	final YuqunFragment fragment;
	
	YuqunRefreshListener(YuqunFragment context) {
		this.fragment = context;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ViewPager> base) {
		fragment.refreshList(base);
	}
}
