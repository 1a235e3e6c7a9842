package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.widget.utils.NetCallback;

final class SymbolListLoadCallback implements NetCallback {

	final YuyouSymbolListActivity activity;
	/**
	 * Null when the load was not started by a pull. In that case no toast is shown and onRefreshComplete() is not
	 * called.
	 */
	final PullToRefreshBase pullView;

	SymbolListLoadCallback(YuyouSymbolListActivity activity, PullToRefreshBase pullView) {
		this.activity = activity;
		this.pullView = pullView;
	}

	@Override
	public final Object request() {
		return new FriendApi(activity.application).fetchFriendInfo(0);
	}

	@Override
	public final void onResult(int resultCode, Object resultObj) {
		// Only success reloads the list. Both paths clear the loading flag, and a
		// pulled view gets onRefreshComplete() called either way.
		if (resultCode == 0 && ((Integer) resultObj) == 0) {
			if (pullView != null) {
				activity.toastNow("\u5237\u65b0\u6210\u529f");
				pullView.onRefreshComplete();
			}
			activity.pullAdapter.dataManager.refresh();
			activity.loading = false;
		} else {
			if (pullView != null) {
				activity.toastNow("\u5237\u65b0\u5931\u8d25");
				pullView.onRefreshComplete();
			}
			activity.loading = false;
		}
	}

}
