package com.cytanix.app.net;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a sun request: the minutes sent are shown as the net's sun time; a failure is told. */
final class SunSubmitCallback extends EngineCallback {

	final FishNetSunActivity activity;
	final int value;

	SunSubmitCallback(FishNetSunActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("晒网失败");
			return;
		}
		activity.durationView.setText(value + "分钟");
		activity.toast("晒网成功");
	}
}
