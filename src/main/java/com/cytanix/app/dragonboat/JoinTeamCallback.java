package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.dragonboat.model.JoinRecord;

/**
 * Answer of joining a team: a failure is told; on success the row is marked and the caller is told
 * on leaving.
 */
class JoinTeamCallback extends EngineCallback {

	private final DragonboatGirdJoinActivity activity;
	private final JoinRecord item;

	JoinTeamCallback(DragonboatGirdJoinActivity activity, JoinRecord item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			activity.toast("参加失败");
			return;
		}
		activity.joinedCodes.add(item.teamCode);
		activity.resultChanged = true;
		activity.adapter.notifyDataSetChanged();
		activity.toast("参加成功");
	}
}
