/*
 * Network task that refreshes a group's data for the detail screen, either from pull-to-refresh or
 * without a pull view. request runs one or two RoomSyncer calls, and onResult maps the result flag
 * to a toast. Every branch of onResult ends the pull animation when a view exists and clears the
 * activity's pulling state. Some flags also finish the activity.
 */
package com.cytanix.app.yuqun;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 刷新房间资料
 */
final class GroupInfoRefreshTask implements NetCallback {

	final YuqunDetailInfoBaseActivity activity;
	final boolean isLeaving;
	final PullToRefreshBase pullView;
	
	GroupInfoRefreshTask(YuqunDetailInfoBaseActivity context, boolean LEAVE, PullToRefreshBase pullView) {
		this.activity = context;
		this.isLeaving = LEAVE;
		this.pullView = pullView;
	}
	
	@Override
	public Object request() {
		int result = new RoomSyncer(activity.application).fetchRoomWithFlag(activity.groupCode, isLeaving);
		// The detail fetch runs after a zero first result, or always when not leaving. When
		// isLeaving is true and the first result is non-zero, that first result is returned as is.
		if (result == 0 || !isLeaving) {
			result = new RoomSyncer(activity.application).fetchRoomDetailFlagged(activity.groupCode, true);
		}
		return result;
	}

	@Override
	public void onResult(int code, Object result) {
		if (code == 0) {
			int flag = (Integer) result;
			
			if (flag == 0) {
				// A null pullView means a silent refresh, so the success toast is skipped.
				if (pullView != null) {
					activity.toastNow("刷新成功");
					pullView.onRefreshComplete();
				}
				activity.setIsPulling(false);
				return;
				
			} else if (flag == 31) {
				// Flag 31 closes the screen only in leaving mode. Otherwise it is handled like
				// flag 0.
				if (isLeaving) {
					activity.toastNow("该群已解散了");
					if (pullView != null) {
						pullView.onRefreshComplete();
					}
					activity.finish();
					
				} else {
					if (pullView != null) {
						activity.toastNow("刷新成功");
						pullView.onRefreshComplete();
					}
				}
				activity.setIsPulling(false);
				return;

			} else if (flag == 2085) {
				activity.toastNow("该群已解散");
				if (pullView != null) {
					pullView.onRefreshComplete();
				}
				activity.setIsPulling(false);
				activity.finish();
				return;

			} else if (flag == 2083) {
				activity.toastNow("你已不在此群里");
				if (pullView != null) {
					pullView.onRefreshComplete();
				}
				activity.setIsPulling(false);
				activity.finish();
				return;

			} else if (flag == 35) {
				activity.toastNow("数据错误，请刷新重试");
				if (pullView != null) {
					pullView.onRefreshComplete();
				}
				activity.setIsPulling(false);
				return;
			}
		}
		
		activity.toastNow("刷新失败");
		if (pullView != null) {
			pullView.onRefreshComplete();
		}
		activity.setIsPulling(false);
	}
}
