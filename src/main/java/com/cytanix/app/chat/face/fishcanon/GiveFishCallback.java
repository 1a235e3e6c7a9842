package com.cytanix.app.chat.face.fishcanon;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The give request's answer: on success the screen closes, otherwise it says the gift failed. */
final class GiveFishCallback extends EngineCallback {

	final FishDictionaryMemberActivity activity;

	GiveFishCallback(FishDictionaryMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("赠送成功");
			activity.finish();
		} else {
			activity.toast("赠送失败");
		}
	}
}
