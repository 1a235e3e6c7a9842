/*
 * Refocuses the activity's list through focusListView whenever its scroll state changes; onScroll
 * does nothing.
 */
package com.cytanix.app.yuzhuang;

import android.widget.AbsListView;

final class YuzhuangActivityScrollListener implements AbsListView.OnScrollListener {

	final YuzhuangActivity activity;
	
	YuzhuangActivityScrollListener(YuzhuangActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.focusListView(activity.listView);
	}

}
