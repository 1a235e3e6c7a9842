/*
 * Loads one page's player data and then updates that page. request() calls
 * AccountService.loadPlayerInfo with the page's code and state, and onResult receives that value.
 * The state is marked dirty whatever the outcome, so DetailPageChangeListener later shows it from
 * the stored state instead of reloading. Success needs op 0 and a response of 0; the response is
 * cast only when op is 0.
 */
package com.cytanix.app.yuyou.cloud;

import android.view.View;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.YuyouState;

final class DetailLoadCallback implements NetCallback {
	
	final YuyouCloudDetailActivity activity;
	final long itemId;
	final YuyouState item;
	final PullToRefreshBase pullBase;
	final int position;
	
	DetailLoadCallback(YuyouCloudDetailActivity activity, long itemId, YuyouState item, PullToRefreshBase pullBase, int position) {
		this.activity = activity;
		this.itemId = itemId;
		this.item = item;
		this.pullBase = pullBase;
		this.position = position;
	}

	@Override
	public Object request() {
		AccountService service = new AccountService(activity.application);
		return service.loadPlayerInfo(itemId, item);
	}

	@Override
	public void onResult(int op, Object response) {
		item.dirty = true;
		if(0 == op && (Integer) response == 0) {
			// pullBase is null when the load came from a page selection rather than a pull.
			if(pullBase != null) {
				pullBase.onRefreshComplete();
			}
			YuyouCloudFragment cloudFragment = activity.adapter.getFragment(position);
			if(cloudFragment != null) {
				cloudFragment.showCard(item.size, item.grid, item.values, item.lastTime);
			}
			if(itemId == activity.application.getAccountCode()) {
				if(activity.narrateData != null) {
					// 顶栏显示时才显示底栏
					if(activity.topBar != null && activity.topBar.isShown()) {
						activity.bottomBar.setVisibility(View.VISIBLE);
					}
				}
				// Only after a successful load of the user's own page is the activity result set
				// to 803.
				activity.setResult(803);
			}
		} else {
			activity.toastNow("获取数据失败");
			if(pullBase != null) {
				pullBase.onRefreshComplete();
			}
			YuyouCloudFragment cloudFragment = activity.adapter.getFragment(position);
			if(cloudFragment != null) {
				cloudFragment.showEmpty();
			}
		}
	}
}
