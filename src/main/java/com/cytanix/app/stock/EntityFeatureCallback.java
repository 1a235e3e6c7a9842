package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's feature text (under 658) is shown. */
final class EntityFeatureCallback extends EngineCallback {

	final EntityDetailActivity activity;
	final CytanixString info;

	EntityFeatureCallback(EntityDetailActivity activity, CytanixString info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getString(658) != null) {
			activity.featureDetailTv.setText(data.getString(658));
		}
	}
}
