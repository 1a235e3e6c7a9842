/*
 * Sends the set screen's settings for the nest with the nest's expireAt. It returns result 95 with
 * isReSet true on state 0, and otherwise shows a message for the state.
 */
package com.cytanix.app.yutang.entity;

import android.content.Intent;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class ShopSettingTask implements NetCallback {
	
	final YutangEntitySetActivity activity;

	ShopSettingTask(YutangEntitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).sendPoolInfo(activity.settings, activity.nest.expireAt);
	}

	@Override
	public void onResult(int code, Object result) {
		// requesting is cleared whether or not the call went through, so the user can retry after
		// a failed send.
		if (code != 0) {
			activity.requesting = false;
		} else {
			activity.requesting = false;
			int state = (Integer) result;
			if (state == 0) {
				activity.toast("设置成功");
				Intent data = new Intent();
				data.putExtra("isReSet", true);
				activity.setResult(95, data);
				activity.finish();// 设置成功就往上层跳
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
