/*
 * Forwards pull-to-refresh gestures on the pinned teacher list to the list activity, which either
 * starts a fetch or ends the refresh at once.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.PinnedListView;

final class PullRefreshListener implements com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener<PinnedListView> {

	final YuyouTeacherListActivity activity;

	PullRefreshListener(YuyouTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<PinnedListView> refreshView) {
		activity.refreshTeachers(refreshView);
	}

}
