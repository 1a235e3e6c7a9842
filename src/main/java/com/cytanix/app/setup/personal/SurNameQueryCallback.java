package com.cytanix.app.setup.personal;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the user's info asked again (instruction 131082): the surname typed goes back as "firstname" and the screen closes. */
final class SurNameQueryCallback extends EngineCallback {

	final SetupSurNameActivity activity;

	SurNameQueryCallback(SetupSurNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("firstname", activity.nameEdit.getText().toString().trim()));
			activity.finish();
		}
	}
}
