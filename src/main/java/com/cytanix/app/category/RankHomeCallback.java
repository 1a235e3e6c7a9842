package com.cytanix.app.category;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the rank home (instruction 131119, 739 = 1): a reply with boards goes to the screen as the rank broadcast does (type 1: packed
 * items under 696, records under 651 to 655); a failure is told.
 * Protocol choice: the reply is the map the rank broadcast carries as "info".
 */
final class RankHomeCallback extends EngineCallback {

	final RankFiveActivity activity;

	RankHomeCallback(RankFiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			activity.toast("获取排行失败");
			return;
		}
		if (data.getByteArray(696) != null || data.getByteArray(651) != null) {
			activity.broadcastCallback(null, new Intent().putExtra("info", data).putExtra("type", 1));
		}
	}
}
