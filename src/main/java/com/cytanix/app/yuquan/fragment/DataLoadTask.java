/*
 * Loads rank items for one fragment position. request stores the app's rank list in items and
 * hands it to AccountService.loadRankList, and onResult reads that same list, so request must run
 * before onResult.
 */
package com.cytanix.app.yuquan.fragment;

import java.util.ArrayList;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.PagedResult;

final class DataLoadTask implements NetCallback {
	private ArrayList<PagedResult> items;
	
	final YuquanAllFragment fragment;
	final int position;
	
	DataLoadTask(YuquanAllFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public Object request() {
		items = fragment.app.getRankItems();
		return new AccountService(fragment.app).loadRankList(items);
	}

	@Override
	public void onResult(int resultCode, Object obj) {
		// Both branches clear the loading flag and end the refresh. Only a zero code, a zero
		// Integer result and a non-empty list update the rank views.
		if (resultCode == 0 && ((Integer) obj) == 0) {
			if (items.size() > 0) {
				fragment.label(true, position);
				fragment.setRankInfo(position, items);
			}
			fragment.setRankLoading(false);
			fragment.refreshLayout.finishRefresh();
		} else {
			fragment.setRankLoading(false);
			fragment.refreshLayout.finishRefresh();
		}
	}

}
