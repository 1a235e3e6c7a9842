/*
 * Network task that refreshes the fragment's room from the server and then ends the fragment's
 * loading state.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class YuqunMemberLoadTask implements NetCallback {
	
	final YuqunMemberByBaseFragment fragment;

	final PullToRefreshBase refreshView;
	
	YuqunMemberLoadTask(YuqunMemberByBaseFragment fragment, PullToRefreshBase<?> refreshView) {
		super();
		this.fragment = fragment;
		this.refreshView = refreshView;
	}

	@Override
	public final Object request() {
		return new RoomSyncer(fragment.activity.application).refreshRoom(fragment.roomCode);
	}

	@Override
	public final void onResult(int whichTask, Object result) {
		// onRefreshFinished runs first on every outcome, before the result is checked.
		fragment.onRefreshFinished();
		
		if (whichTask == 0 && (Integer) result == 0) {
			// With a null refreshView the outcome is silent: there is no toast and no indicator to
			// complete.
			if (refreshView != null) {
				fragment.activity.toastNow("刷新成功");
				refreshView.onRefreshComplete();
			}
			// loading is cleared on both branches so the fragment can start another load.
			fragment.loading = false;
		} else {
			if (refreshView != null) {
				fragment.activity.toastNow("刷新失败");
				refreshView.onRefreshComplete();
			}
			fragment.loading = false;
		}
	}
	
}
