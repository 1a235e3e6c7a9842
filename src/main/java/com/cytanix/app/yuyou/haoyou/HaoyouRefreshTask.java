/*
 * Fetches friend info over the network for a pull-to-refresh, then ends the refresh on the view
 * that was pulled. The request runs in request() and its outcome arrives in onResult().
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.widget.utils.NetCallback;

final class HaoyouRefreshTask implements NetCallback {
	
	final HaoyouFragment fragment;
	final PullToRefreshBase pullView;
	
	HaoyouRefreshTask(HaoyouFragment fragment, PullToRefreshBase pullView) {
		this.fragment = fragment;
		this.pullView = pullView;
	}

	@Override
	public final Object request() {
		return new FriendApi(fragment.activity.application).fetchFriendInfo(0); 
	}

	@Override
	public final void onResult(int what, Object param) {
		// The observer is registered again and the loading state and pull view are reset on both
		// success and failure. Only failure shows a toast.
		fragment.registerObserver();
		// Success needs a what of 0 and a status of 0. The short-circuit means param is cast only
		// when what is 0.
		if (what == 0 && (Integer) param == 0) {
			HaoyouFragment.clearLoading(fragment, false);
			pullView.onRefreshComplete(); 
		} else {
			fragment.activity.toastNow("刷新失败");
			HaoyouFragment.clearLoading(fragment, false);
			pullView.onRefreshComplete();
		}
	}

}
