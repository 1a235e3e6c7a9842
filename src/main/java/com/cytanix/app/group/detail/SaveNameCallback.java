package com.cytanix.app.group.detail;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to emptying the group (instruction 262156): accepted, the detail closes and its caller too. */
final class SaveNameCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	SaveNameCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("closeGroupDetail", "close"));
			activity.finish();
		}
	}
}
