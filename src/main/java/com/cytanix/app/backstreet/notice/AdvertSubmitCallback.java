package com.cytanix.app.backstreet.notice;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Tells the user how the advert request of the notice screen went. */
final class AdvertSubmitCallback extends EngineCallback {

	final BackStreetNoticeMainActivity activity;

	AdvertSubmitCallback(BackStreetNoticeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.toast(what == 0 ? "广告提交成功" : "广告提交失败");
	}
}
