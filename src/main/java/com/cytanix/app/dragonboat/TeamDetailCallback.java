package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a team's detail: a failure is told; on success the team's list entry takes the answer. */
class TeamDetailCallback extends EngineCallback {

	private final DragonboatMgrActivity activity;
	private final long teamCode;

	TeamDetailCallback(DragonboatMgrActivity activity, long teamCode) {
		this.activity = activity;
		this.teamCode = teamCode;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0 || data == null) {
			ToastUtil.toast("获取舢板组信息失败");
			return;
		}
		activity.cachedList.add(data);
		activity.adapter.notifyDataSetChanged();
	}
}
