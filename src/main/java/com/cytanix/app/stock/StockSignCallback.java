package com.cytanix.app.stock;

import android.widget.Button;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** The sign-in state arrived: the sign button or its disabled twin shows. */
final class StockSignCallback extends EngineCallback {

	final EntityDetailActivity activity;

	StockSignCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.toggleButtons(activity.signBtn, (Button) activity.findViewById(R.id.stock_entity_sign_unable_btn),
					activity.isSignAble(data));
		}
	}
}
