package com.cytanix.app.yuyou;

import android.widget.ScrollView;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;

/**
 * 用户详情 下拉刷新监听器
 */
final class PlayerRefreshListener implements PullRefreshListener<ScrollView> {

	final YuyouDetailGeneralActivity activity;

	PlayerRefreshListener(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Each pull hands its own view to takePlayer; LoadPlayerCallback accepts such a view and
		// calls onRefreshComplete() on it.
		activity.takePlayer(refreshView);
	}

}
