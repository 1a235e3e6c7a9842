package com.cytanix.app.firecontrol.device;

import java.util.ArrayList;

/** The loaded types and devices fill the device list. */
class DeviceListLoaderCallback implements DeviceListLoader.Callback {

	private final FireDeviceListActivity activity;

	DeviceListLoaderCallback(FireDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupsLoaded(ArrayList groups) {
		activity.adapter.addGroups(groups);
	}

	@Override
	public void onDevicesLoaded(long typeCode, ArrayList devices) {
		activity.adapter.setDevices(typeCode, devices);
	}
}
