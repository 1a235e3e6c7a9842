package com.cytanix.app.stock.view;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The entity's hot event: its name (256) and its source's head (698), as the entity page reads its running event. */
class HotListHandler extends EngineCallback {

	private final StockEntityActivity activity;

	HotListHandler(StockEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || data.getString(256) == null) {
			return;
		}
		activity.activityNameView.setText(data.getString(256));
		CytanixApp.getInfoLoader().setIcon(activity.activityHeadView, data.getLong(698), R.drawable.ic_default);
	}
}
