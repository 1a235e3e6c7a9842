/*
 * Refresh step started by the list activity's pull gesture. request fetches friend info and
 * returns its status. onResult re-registers the friend observer, which reloads the list right
 * away, then clears the loading flag and ends the pull animation.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.widget.utils.NetCallback;

final class TeacherListRefreshTask implements NetCallback {

	final YuyouTeacherListActivity activity;
	final PullToRefreshBase pullBase;

	TeacherListRefreshTask(YuyouTeacherListActivity activity, PullToRefreshBase pullBase) {
		this.activity = activity;
		this.pullBase = pullBase;
	}

	@Override
	public final Object request() {
		return new FriendApi(activity.application).fetchFriendInfo(0);
	}

	@Override
	public final void onResult(int state, Object data) {
		// Runs for both outcomes; only failure adds a toast.
		activity.registerFriendObserver();
		if (state == 0 && ((Integer) data) == 0) {
			activity.loading = false;
			pullBase.onRefreshComplete();
		} else {
			activity.toastNow("刷新失败");
			activity.loading = false;
			pullBase.onRefreshComplete();
		}
	}

}
