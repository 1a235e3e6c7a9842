/*
 * Network callback that reloads rooms through a RoomSyncer in request. In onResult it registers
 * the activity's observer again, completes any pull-to-refresh and clears the loading state,
 * whether the reload succeeded or failed.
 */
package com.cytanix.app.fishWood;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class WoodFishActivityLoader implements NetCallback {
	
	final WoodFishActivity activity;
	final PullToRefreshBase refreshView;
	
	WoodFishActivityLoader(WoodFishActivity act, PullToRefreshBase refreshView) {
		this.activity = act;
		this.refreshView = refreshView;
	}

	@Override
	public final Object request() {
		// reloadRooms is always given a fixed zero here.
		int transmitNumber = 0;
		RoomSyncer syncer = new RoomSyncer(activity.application);
		return syncer.reloadRooms(transmitNumber);
	}

	@Override
	public final void onResult(int what, Object result) {
		activity.registerObserver();
		// Success needs both a zero what code and a zero result. Because of short-circuit
		// evaluation, the cast of result to int runs only when what is zero.
		if (what == 0 && (int) result == 0) {
			//成功
			activity.showSelector();		
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
			WoodFishActivity.clearLoading(activity, false);
		} else {
			//失败
			if (refreshView != null) {
				// The failure toast appears only when a refresh view exists, so a load without a
				// gesture fails without a message.
				activity.toastNow("刷新失败");
				refreshView.onRefreshComplete();
			}
			WoodFishActivity.clearLoading(activity, false);
		}
	}
}
