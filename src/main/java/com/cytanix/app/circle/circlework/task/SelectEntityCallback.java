package com.cytanix.app.circle.circlework.task;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** The organisation is confirmed: its code and name go back under "code" and "name". */
final class SelectEntityCallback extends EngineCallback {

	final TaskEntityActivity activity;
	final CytanixMap entity;

	SelectEntityCallback(TaskEntityActivity activity, CytanixMap entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		long code = entity.getLong(368);
		Intent result = new Intent();
		result.putExtra("code", code);
		result.putExtra("name", CytanixApp.getInfoLoader().getWorkCompanyName(code).toString());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
