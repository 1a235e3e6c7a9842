/*
 * Network callback that syncs location resources and then asks the activity to show a location.
 * When cached is false, provinces for typeId are synced first, and a non-zero result is returned
 * at once without the city sync. Cities for localId are synced in every other case.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 同步数据，然后展示地址
 */
final class LocalShowCallback implements NetCallback {

	final YuyouDetailGeneralActivity activity;
	final boolean cached;
	final int typeId;
	final int localId;
	final int index;

    LocalShowCallback(YuyouDetailGeneralActivity activity, boolean cached, int typeId, int localId, int index) {
		this.activity = activity;
    	this.cached = cached;
    	this.typeId = typeId;
    	this.localId = localId;
		this.index = index;
	}

	@Override
	public Object request() {
		if (!cached) {
		    int result = new ResourceSync(activity.application).syncProvinces(typeId);
			if (result != 0) {
				return result;
			}
		}
		return new ResourceSync(activity.application).syncCities(localId);
	}

	@Override
	public void onResult(int tag, Object object) {
		// Only a zero code from the last sync reaches showLocal; failures are dropped without a
		// toast.
		if(tag == 0) {
			int code = (Integer)object;
			if (code == 0){
				activity.showLocal(typeId, localId, index);
			}
		}
	}

}
