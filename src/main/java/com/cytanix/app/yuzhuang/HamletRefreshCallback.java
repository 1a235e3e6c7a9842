/*
 * Network callback that asks EntitySync.loadHamlets for hamlet data and, on success, reloads the
 * adapter from local data. refreshBase is null for the first refresh from onCreate, so the pull
 * indicator and the result toasts only appear for pull gestures.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 乡刷新回调
 *
 */
final class HamletRefreshCallback implements NetCallback {

	final YuzhuangHamletActivity activity;
	final PullToRefreshBase refreshBase;
	
	HamletRefreshCallback(YuzhuangHamletActivity activity, PullToRefreshBase refreshBase) {
		this.activity = activity;
		this.refreshBase = refreshBase;
	}

	@Override
	public final Object request() {
		return new EntitySync(activity.application).loadHamlets(0, true);
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0 && (Integer) result == 0) {
			if (refreshBase != null) {
				refreshBase.onRefreshComplete();
				activity.toastNow("刷新成功");
			}
			// 重新加载数据
			activity.adapter.load();
			// loading is cleared on both branches, so refresh can accept the next request whatever
			// the outcome.
			activity.loading = false;
		} else {
			if (refreshBase != null) {
				refreshBase.onRefreshComplete();
				activity.toastNow("刷新失败");
			}
			activity.loading = false;
		}
	}

}
