package com.cytanix.app.awawds.template;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The award's answer: on success the screen closes with the template's code and the number of
 * winners ("code", "num"), which the template list adds to the template's issued count.
 */
final class SendCallback extends EngineCallback {

	final AwardSendActivity activity;

	SendCallback(AwardSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("颁发成功");
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", activity.info.getLong(48))
					.putExtra("num", activity.winnerCodes.length));
			activity.finish();
		} else {
			activity.toast("颁发失败");
		}
	}
}
