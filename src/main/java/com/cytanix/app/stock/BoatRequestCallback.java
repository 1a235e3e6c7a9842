package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The boat entry was answered: the release dialog opens with its title (256), price in coins
 * (669), the object it is for (662 type, 48 code, 698 source) and whether it is included (739).
 */
final class BoatRequestCallback extends EngineCallback {

	final EntityDetailActivity activity;

	BoatRequestCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			activity.toast("放生龙舟失败");
			return;
		}
		activity.showDragonBoatDialog((int) data.getLong(662), data.getLong(48), data.getLong(698), activity.entityCode,
				data.getString(256), (int) data.getLong(669), data.getLong(739) != 0);
	}
}
