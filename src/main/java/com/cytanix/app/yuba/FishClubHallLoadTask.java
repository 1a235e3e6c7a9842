/*
 * Syncs the current club's notices and reads them into its own loaded list only after a sync
 * result of 0. onResult then copies them into fragment.notices, toggles the empty-state layout and
 * creates or refreshes the list adapter. Results other than 0 and 31 only produce a toast.
 */
package com.cytanix.app.yuba;

import android.view.View;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.PageInfo;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FishClubHallLoadTask implements NetCallback {
	
	final FishClubHallFragment fragment;
	
	/** Filled on the worker thread; onResult moves it into fragment.notices on the UI thread. */
	final ArrayList<PageInfo> loaded = new ArrayList<PageInfo>();
	
	FishClubHallLoadTask(FishClubHallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object request() {
		// Notices are read from local data for fragment.notices only after a sync that returns 0.
		int result = new ClubSync(fragment.activity.application).syncNotices(fragment.activity.application.getClubCode());
		if (result == 0) {
			ClubDao.loadNotices(fragment.activity.application, fragment.activity.application.getClubCode(), loaded);
		}
		return result;
	}

	@Override
	public void onResult(int result, Object resultData) {
		if (result == 0 && resultData != null) {
			// For an Integer resultData, hashCode is the int itself. A result of 31 also takes
			// this branch, but request loaded nothing in that case, so notices is emptied and
			// noDataLayout is shown.
			if (resultData.hashCode() == 0 || resultData.hashCode() == 31) {
				fragment.notices.clear();
				fragment.notices.addAll(loaded);
				if (fragment.notices.size() == 0) {
					fragment.noDataLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.noDataLayout.setVisibility(View.GONE);
				}
				
				// The adapter is created on the first successful load and is only notified on
				// later loads.
				if (fragment.adapter == null) {
					fragment.adapter = new FishClubHallAdapter(fragment);
					fragment.listView.setAdapter(fragment.adapter);
				} else {
					fragment.adapter.notifyDataSetChanged();
				}
			} else if (resultData.hashCode() == 1810) {
				fragment.toast("该鱼吧已关闭");
			} else {
				fragment.toast("获取公告数据失败");
			}
		}
	}
}
