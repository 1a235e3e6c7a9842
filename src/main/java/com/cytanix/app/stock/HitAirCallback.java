package com.cytanix.app.stock;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Encouraging the entity was confirmed: one unit of the user's gas is spent on it.
 * Protocol choice: module 42 number 13 with the entity under 48.
 */
final class HitAirCallback implements View.OnClickListener {

	final EntityDetailActivity activity;
	final ConfirmDialog dialog;

	HitAirCallback(EntityDetailActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		CytanixMap params = new CytanixMap();
		params.put(48, activity.entityCode);
		activity.submit(2, StockLoader.INS_STOCK + 13, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				activity.toast(what == 0 ? "打气成功" : "打气失败");
			}
		});
	}
}
