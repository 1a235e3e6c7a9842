package com.cytanix.app.firecontrol.device;

import java.util.ArrayList;

/** The loaded types and devices fill the pick list; the confirm button counts what starts checked. */
class SelectLoaderCallback implements DeviceListLoader.Callback {

	private final FireDeviceSelectActivity activity;

	SelectLoaderCallback(FireDeviceSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupsLoaded(ArrayList groups) {
		activity.adapter.addGroups(groups);
	}

	@Override
	public void onDevicesLoaded(long typeCode, ArrayList devices) {
		activity.adapter.setDevices(typeCode, devices);
		activity.updateConfirmButton();
	}
}
