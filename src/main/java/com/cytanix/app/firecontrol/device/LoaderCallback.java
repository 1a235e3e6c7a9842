package com.cytanix.app.firecontrol.device;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.cupboard.CupboardLoader;

/** Each device's information is kept by its code and the list shows. */
class LoaderCallback implements CupboardLoader.Callback {

	private final FireDeviceActivity activity;

	LoaderCallback(FireDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLoaded(long code, CytanixMap info) {
		if (activity.itemCache == null || activity.adapter == null) {
			return;
		}
		activity.itemCache.put(code, info);
		activity.showList(true);
		activity.adapter.notifyDataSetChanged();
	}
}
