/*
 * Network callback that loads one page of players for the current nest into a new list on the
 * activity, then binds that list to the list view.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class SortListLoadTask implements NetCallback {
	
	final YutangSortActivity activity;
	final int pageIndex;
	final int pageSize;

	SortListLoadTask(YutangSortActivity activity, int pageIndex, int pageSize) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public Object request() {
		PoolSync ps = new PoolSync(activity.application);
		// A fresh list is assigned before loading, so the old list stays with the adapter until
		// onResult passes the new one in.
		activity.items = new ArrayList<>();
		return ps.loadPlayers(activity.nest.tail, pageIndex, pageSize, activity.items);
	}

	@Override
	public void onResult(int nCode, Object response) {
		// The loading indicator is hidden on every path, including when the call fails.
		if (nCode != 0) {
			activity.hideLoading();
			return;
		}
		
		int ret = (Integer) response;
		activity.hideLoading();
		if (ret == 0) {
			// The adapter is created on the first successful load and reused on later ones through
			// setItems.
			if (activity.adapter != null) {
				activity.adapter.setItems(activity.items);
			} else {
				activity.adapter = new YutangSortAdapter(activity, activity.items, activity.listView);
				activity.listView.setAdapter(activity.adapter);
			}
		} else {
			activity.toast("取列表失败");
		}
	}
	
}
