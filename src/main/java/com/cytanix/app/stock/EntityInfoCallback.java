package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The entity's data arrived: address, place, phone and website are kept and the address shown;
 * a first load then asks for the rest of the page.
 * Protocol choice: address under 700, place in millionths of a degree under 177/178, phone under
 * 4, website under 266.
 */
final class EntityInfoCallback extends EngineCallback {

	final EntityDetailActivity activity;
	final boolean first;

	EntityInfoCallback(EntityDetailActivity activity, boolean first) {
		this.activity = activity;
		this.first = first;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.addressName = data.getString(700);
		activity.lng = data.getLong(177);
		activity.lat = data.getLong(178);
		activity.phone = data.getLong(4) != 0 ? String.valueOf(data.getLong(4)) : null;
		activity.website = data.getString(266);
		activity.addressTv.setText(activity.addressName);
	}
}
