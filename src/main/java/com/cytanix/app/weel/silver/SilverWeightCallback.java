package com.cytanix.app.weel.silver;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the silver weight: the view shows it in grams (698, milligrams). */
class SilverWeightCallback extends EngineCallback {

	private final WeelSilverDetailActivity activity;
	private final TextView textView;

	SilverWeightCallback(WeelSilverDetailActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		textView.setText(data.getLong(698) / 1000L + "g");
	}
}
