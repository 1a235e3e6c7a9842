/*
 * A pull-up on the visitor list calls refreshLatest(true). The pull-down listener passes false, so
 * that flag alone tells the gestures apart.
 */
package com.cytanix.app.yutang;

import android.widget.ListView;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class VisitorPullUpListener implements PullRefreshListener<ListView> {
	
	final YutangVisitorActivity activity;
	
	VisitorPullUpListener(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshLatest(true);
	}

}
