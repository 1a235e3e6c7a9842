/*
 * Sends the set screen's settings for a group nest and reports the outcome. On a zero result it
 * returns to the caller; otherwise it shows a message for the state.
 */
package com.cytanix.app.yutang.entity;

import android.content.Intent;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class GroupSettingTask implements NetCallback {

	final YutangEntitySetActivity activity;

	GroupSettingTask(YutangEntitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		int state;
		// Role 0 must first fetch the room history from nest.startTime. The pool info is sent only
		// when that fetch returns 0, so a failed fetch's state is what onResult sees.
		if (activity.role == 0) {
			state = new RoomSyncer(activity.application).fetchRoomHistory(activity.nest.startTime);
			if (state == 0) {
				state = new PoolSync(activity.application).sendPoolInfo(activity.settings, activity.nest.expireAt);
			}
		} else {
			state = new PoolSync(activity.application).sendPoolInfo(activity.settings, activity.nest.expireAt);
		}

		return state;
	}

	@Override
	public void onResult(int code, Object result) {
		// requesting is cleared on every path so the screen can send again.
		if (code != 0) {
			activity.requesting = false;
		} else {
			activity.requesting = false;
			int state = (Integer) result;
			if (state == 0) {
				activity.toast("设置成功");
				Intent data = new Intent();
				data.putExtra("isReSet", true);
				// Result code 95 with isReSet true tells the caller that the settings were saved.
				activity.setResult(95, data);
				activity.finish();// 设置成功就往上层跳
			} else if (state == 2085) {
				activity.toast("设置失败，该群已经解散");
			} else if (state == 31) {
				activity.toast("设置失败，您不是该群成员");
			} else if (state == 5) {
				activity.toast("设置失败，您不是群主不能解散群");
			} else if (state == 32) {
				activity.toast("商家的剩鱼数不够了");
			} else if (state == 13) {
				activity.toast("数据错误");
			} else {
				activity.toast("设置失败");
			}
		}
	}

}
