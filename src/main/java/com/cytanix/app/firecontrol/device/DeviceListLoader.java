package com.cytanix.app.firecontrol.device;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsFire;

import java.util.ArrayList;

/**
 * The entity's device types (rows of 3604484: code 706, name 256, type 662, sub 712) and, while
 * enabled, the devices of each type (Fire_Device_List: entity under 50, type code under 706; maps
 * under 651, code 48). A disabled loader hands on the types alone.
 */
class DeviceListLoader {

	/** Told of the types, then of each type's devices. */
	interface Callback {
		void onGroupsLoaded(ArrayList groups);

		void onDevicesLoaded(long typeCode, ArrayList devices);
	}

	private final long entityCode;
	private Callback callback;
	private boolean enabled = true;

	DeviceListLoader(long entityCode, Callback callback) {
		this.entityCode = entityCode;
		this.callback = callback;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	void load(ArrayList groups) {
		if (callback == null) {
			return;
		}
		callback.onGroupsLoaded(groups);
		if (!enabled) {
			return;
		}
		for (Object group : groups) {
			final long typeCode = ((CytanixMap) group).getLong(706);
			CytanixMap params = new CytanixMap();
			params.put(50, entityCode);
			params.put(706, typeCode);
			BaseApp.getEngineLoader().submit(2, InsFire.Fire_Device_List, params, new EngineCallback() {
				@Override
				public void callbackProcess(int result, CytanixMap data) {
					ArrayList devices = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
					if (callback != null && devices != null) {
						callback.onDevicesLoaded(typeCode, devices);
					}
				}
			});
		}
	}

	void release() {
		callback = null;
	}
}
