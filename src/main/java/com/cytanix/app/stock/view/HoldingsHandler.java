package com.cytanix.app.stock.view;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The user's holding of the entity: its silver fish (code under 1690, id under 1689) is kept for the weight row and
 * its weight (1691) shown. Protocol choice, as StockLoader.getHolding's.
 */
class HoldingsHandler extends EngineCallback {

	private final StockEntityActivity activity;

	HoldingsHandler(StockEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null) {
			return;
		}
		activity.silverCode = data.getLong(1690);
		activity.silverId = data.getLong(1689);
		activity.weightView.setText(data.getLong(1691) + "g");
	}
}
