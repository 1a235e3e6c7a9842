package com.cytanix.app.group.detail;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to setting the group name (instruction 262150): once accepted, the screen closes and hands the
 * new text back as "name".
 */
final class GroupNameCallback extends EngineCallback {

	final GroupSetNameActivity activity;
	final String name;

	GroupNameCallback(GroupSetNameActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			Intent intent = new Intent();
			intent.putExtra("name", name);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
