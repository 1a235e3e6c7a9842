package com.cytanix.app.awawds.msg;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The bind switch's answer: on success the screen closes with its "type" and the switched rows
 * under "content", which the member list marks bound or not; otherwise it says it failed.
 */
final class BindResultCallback extends EngineCallback {

	final AwardMsgMemberGovBindActivity activity;
	final ArrayList result;

	BindResultCallback(AwardMsgMemberGovBindActivity activity, ArrayList result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("type", activity.type).putExtra("content", result));
			activity.finish();
		} else {
			activity.toast("操作失败");
		}
	}
}
