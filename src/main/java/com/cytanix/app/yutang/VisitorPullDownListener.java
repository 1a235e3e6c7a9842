/*
 * A pull-down on the visitor list calls refreshLatest(false). The pull-up listener passes true, so
 * the flag is the only difference between the two gestures.
 */
package com.cytanix.app.yutang;

import android.widget.ListView;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class VisitorPullDownListener implements PullRefreshListener<ListView> {
	
	final YutangVisitorActivity activity;
	
	VisitorPullDownListener(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshLatest(false);
	}

}
