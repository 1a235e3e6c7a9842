package com.cytanix.app.backstreet;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The shop is opened with the chosen product: the screen closes with RESULT_OK; a failure is told. */
final class SubmitCallback extends EngineCallback {

	final RelationProductActivity activity;

	SubmitCallback(RelationProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("开店失败");
			return;
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
