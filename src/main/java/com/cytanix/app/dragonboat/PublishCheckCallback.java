package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the publish check (3276806): a failure is told; otherwise the ad picture is uploaded
 * first, or the race is sent at once when it uses the merchant's own picture.
 */
class PublishCheckCallback extends EngineCallback {

	private final DragonboatPublishActivity activity;
	private final String name;
	private final int day;
	private final int count;

	PublishCheckCallback(DragonboatPublishActivity activity, String name, int day, int count) {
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
			activity.toast("暂时无法发布比赛");
			return;
		}
		if (activity.useNetworkImage) {
			activity.submitBoat(name, day, count);
		} else {
			activity.uploadPublish(name, day, count);
		}
	}
}
