package com.cytanix.app.circle.circlehome.vote;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The vote is cast: the screen closes with OK so the list can reload; a failure is told. */
final class VoteSubmitCallback extends EngineCallback {

	final VoteDetailActivity activity;

	VoteSubmitCallback(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("投票失败");
			return;
		}
		activity.toast("投票成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
