package com.cytanix.app.setup.personal;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to setting the personal signature (instruction 131076): once accepted, the screen
 * closes and hands the new text back as "signature".
 */
final class SignatureFallbackCallback extends EngineCallback {

	final SetupSignatureActivity activity;
	final String signature;

	SignatureFallbackCallback(SetupSignatureActivity activity, String signature) {
		this.activity = activity;
		this.signature = signature;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			Intent intent = new Intent();
			intent.putExtra("signature", signature);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
