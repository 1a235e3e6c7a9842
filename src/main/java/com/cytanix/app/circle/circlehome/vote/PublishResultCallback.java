package com.cytanix.app.circle.circlehome.vote;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The vote is published: the screen closes with its code ("homecode", from 5) for the list to load; a failure is told. */
final class PublishResultCallback extends EngineCallback {

	final VotePublishActivity activity;

	PublishResultCallback(VotePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("发布失败");
			return;
		}
		Intent result = new Intent();
		result.putExtra("homecode", data == null ? 0L : data.getLong(5));
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
