package com.cytanix.app.circle.circlehome;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The activity is published: the screen closes with OK; a failure is told. (SubmitCallback of this package answers the member application.) */
final class PromotionSubmitCallback extends EngineCallback {

	final CircleHomePromotionalPublishActivity activity;

	PromotionSubmitCallback(CircleHomePromotionalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("发布失败");
			return;
		}
		activity.toast("发布成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
