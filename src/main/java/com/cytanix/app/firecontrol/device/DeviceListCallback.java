package com.cytanix.app.firecontrol.device;

import java.util.ArrayList;

/** The types fill the type list; the type screen loads no devices. */
class DeviceListCallback implements DeviceListLoader.Callback {

	private final FireDeviceTypeActivity activity;

	DeviceListCallback(FireDeviceTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupsLoaded(ArrayList groups) {
		activity.adapter.setTypes(groups);
	}

	@Override
	public void onDevicesLoaded(long typeCode, ArrayList devices) {
	}
}
