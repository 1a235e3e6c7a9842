/*
 * Pull-to-refresh task that calls reloadRooms(0) through RoomSyncer and then ends the pull. A zero
 * transport code with a zero flag shows the success toast; any other result shows the failure
 * toast.
 */
package com.cytanix.app.yuqun;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 下拉刷新
 */
final class YuqunRefreshTask implements NetCallback {

	final YuqunFragment fragment;
	final PullToRefreshBase pullView;
	
	YuqunRefreshTask(YuqunFragment context, PullToRefreshBase pullView) {
		this.fragment = context;
		this.pullView = pullView;
	}
	
	@Override
	public Object request() {
		return new RoomSyncer(fragment.activity.application).reloadRooms(0);
	}
	
	@Override
	public void onResult(int code, Object result) {
		// The record observer is registered before any result branch, so this happens on success
		// and failure alike. pullView is used below without a null check.
		fragment.registerRecordObserver();
		if (code == 0) {
			int flag = (Integer) result;
			
			if (flag == 0) {
				fragment.activity.toastNow("刷新成功");
				pullView.onRefreshComplete();
				fragment.setIsPulling(false);
				return;
			}
		}
		
		fragment.activity.toastNow("刷新失败");
		pullView.onRefreshComplete();
		fragment.setIsPulling(false);
	}
}
