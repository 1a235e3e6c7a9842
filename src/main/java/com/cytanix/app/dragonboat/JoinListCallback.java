package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the published races (3276802, tag 651): they make the 商家发布 tab; the nearby races are
 * asked next.
 */
class JoinListCallback extends EngineCallback {

	private final DragonboatJoinActivity activity;

	JoinListCallback(DragonboatJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.hideLoading();
		if (result != 0 || data == null) {
			activity.toast("获取比赛列表失败");
			return;
		}
		activity.merchantList.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.merchantList.addAll(data.getList_CytanixMap(651));
		}
		activity.adapter.notifyDataSetChanged();
		activity.loadNearby();
	}
}
