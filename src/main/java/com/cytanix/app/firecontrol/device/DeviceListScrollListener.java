package com.cytanix.app.firecontrol.device;

import android.widget.AbsListView;

/** Stopping at the last row asks for the next page, which starts after the types already shown. */
class DeviceListScrollListener implements AbsListView.OnScrollListener {

	private final FireDeviceListActivity activity;

	DeviceListScrollListener(FireDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadDevices(2 + activity.adapter.getGroupCount());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
