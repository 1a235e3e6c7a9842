package com.cytanix.app.circle.circlehome.passageway;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A published passage returns the communities it went to ("homecode") to the list, which reloads them. */
final class NoticeCallback extends EngineCallback {

	final CircleHomePassagePublishActivity activity;
	final long[] codes;

	NoticeCallback(CircleHomePassagePublishActivity activity, long[] codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("发布失败");
			return;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("homecode", codes));
		activity.finish();
	}
}
