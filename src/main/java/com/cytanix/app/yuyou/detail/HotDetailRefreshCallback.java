/*
 * Fetches one friend's info and, on success, shows that friend's stored hot value in the activity.
 * A null pullView means a silent refresh, with no toast and no pull completion. Both branches
 * clear the activity's loading flag so a later refresh can start.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Context;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class HotDetailRefreshCallback implements NetCallback {

	final YuyouHotDetailActivity activity;
	final PullToRefreshBase pullView;
	
	HotDetailRefreshCallback(YuyouHotDetailActivity activity, PullToRefreshBase pullView) {
		this.activity = activity;
		this.pullView = pullView;
	}
	
	@Override
	public final Object request() {
		return new FriendApi(activity.application).fetchFriendInfo(activity.code);
	}

	@Override
	public final void onResult(int status, Object result) {
		if (status == 0 && (Integer) result == 0) {
			if (pullView != null) {
				activity.toastNow("刷新成功");
				pullView.onRefreshComplete();
			}
			// The hot value is read back from local data by the activity's code, because result
			// only carries an integer status.
			activity.updateHotValue(FriendDataHelper.getRecordHot((Context) activity.application, activity.code));
			activity.loading = false;
		} else {
			if (pullView != null) {
				activity.toastNow("刷新失败");
				pullView.onRefreshComplete();
			}
			activity.loading = false;
		}
	}

}
