package com.cytanix.app.weel.prop;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the prop query: one count per prop, under tags 1 to 9 in the order of the screen
 * (gold, wood, water, fire, soil, wind, rope, air, card).
 */
class WeelPropCallback extends EngineCallback {

	private final WeelPropMainActivity activity;

	WeelPropCallback(WeelPropMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.goldView.setText(String.valueOf(data.getLong(1)));
		activity.woodView.setText(String.valueOf(data.getLong(2)));
		activity.waterView.setText(String.valueOf(data.getLong(3)));
		activity.fireView.setText(String.valueOf(data.getLong(4)));
		activity.soilView.setText(String.valueOf(data.getLong(5)));
		activity.windView.setText(String.valueOf(data.getLong(6)));
		activity.ropeView.setText(String.valueOf(data.getLong(7)));
		activity.airView.setText(String.valueOf(data.getLong(8)));
		activity.cardView.setText(String.valueOf(data.getLong(9)));
	}
}
