package com.cytanix.app.stock;

import android.widget.Button;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** The awards to collect arrived: the collect button or its disabled twin shows. */
final class StockAwardsCallback extends EngineCallback {

	final EntityDetailActivity activity;

	StockAwardsCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.toggleButtons(activity.awardsBtn, (Button) activity.findViewById(R.id.stock_entity_awards_unable_btn),
					activity.isAwardsAble(data));
		}
	}
}
