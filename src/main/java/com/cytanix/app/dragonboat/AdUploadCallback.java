package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the ad picture upload: on success the race itself is sent. */
class AdUploadCallback extends EngineCallback {

	private final DragonboatPublishActivity activity;
	private final String name;
	private final int day;
	private final int count;

	AdUploadCallback(DragonboatPublishActivity activity, String name, int day, int count) {
		this.activity = activity;
		this.name = name;
		this.day = day;
		this.count = count;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			activity.hideLoading();
			activity.toast("广告图片上传失败");
			return;
		}
		activity.submitBoat(name, day, count);
	}
}
