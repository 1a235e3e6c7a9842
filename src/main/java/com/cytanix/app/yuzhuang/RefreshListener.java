/*
 * Forwards each pull-to-refresh on the detail screen's ScrollView to the activity's
 * refreshContent, passing along the view that was pulled.
 */
package com.cytanix.app.yuzhuang;

import android.widget.ScrollView;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class RefreshListener implements PullRefreshListener<ScrollView> {

	final YuzhuangDetailActivity activity;
	
	RefreshListener (YuzhuangDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> view) {
		this.activity.refreshContent(view);
	}

}
