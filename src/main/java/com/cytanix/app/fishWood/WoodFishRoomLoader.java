/*
 * Network callback that loads the inventory through WoodfishApi into three new lists. On success
 * it hands them to the activity adapter's updateGroupData, then completes any pull-to-refresh and
 * clears the loading state.
 */
package com.cytanix.app.fishWood;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class WoodFishRoomLoader implements NetCallback {
	
	final WoodFishActivity activity;
	final PullToRefreshBase refreshView;
	private ArrayList<Message2> extras, others, results;
	
	WoodFishRoomLoader(WoodFishActivity act, PullToRefreshBase refreshView) {
		this.activity = act;
		this.refreshView = refreshView;
	}

	@Override
	public final Object request() {
		// All three lists are created again on every request, and onResult reads the ones the
		// latest request filled.
		results = new ArrayList<Message2>();
		extras = new ArrayList<Message2>();
		others = new ArrayList<Message2>();
		WoodfishApi api = new WoodfishApi(activity.application);
		return api.loadInventory(results, extras, others);
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0 && (int) result == 0) {
			//成功
			WoodFishActivity.WoodFishAdapter.updateGroupData(activity.adapter, results, extras, others);
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
			WoodFishActivity.clearLoading(activity, false);
		} else {
			//失败
			if (refreshView != null) {
				// The failure toast appears only for a refresh started by a gesture; a load
				// without a refresh view fails without a message.
				activity.toastNow("刷新失败");
				refreshView.onRefreshComplete();
			}
			WoodFishActivity.clearLoading(activity, false);
		}
	}
}
