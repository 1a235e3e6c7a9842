package com.cytanix.app.group.detail;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the group info asked when no token was given (instruction 262147): with the group's token
 * (key 713, the key the detail requests send it under) the screen opens again with it; without, it closes.
 */
final class RequestInfoCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	RequestInfoCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		long token = data == null ? 0L : data.getLong(713);
		if (what == 0 && token != 0L) {
			activity.startActivity(new Intent(activity.getIntent()).putExtra("token", token));
		} else {
			activity.toast("数据错误");
		}
		activity.finish();
	}
}
