/*
 * Sets a card's pod status for the visited nest using the chosen count, then reports the server
 * state.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class ReleaseCardTask implements NetCallback {
	
	final YutangEntityVisitActivity activity;
	
	final long id;
	final int count;

	ReleaseCardTask(YutangEntityVisitActivity activity, long id, int current) {
		this.activity = activity;
		this.id = id;
		this.count = current;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).setPodStatus(activity.nest.expireAt, id, count);
	}

	@Override
	public void onResult(int code, Object result) {
		// A failed call only hides loading, with no message and no reload.
		if (code != 0) {
			activity.hideLoading();
		} else {
			int state = (Integer) result;
			// States 0, 29, 31 and 76 each show their message and then reload the tickets so the
			// list matches the server. Any other state hides loading instead.
			if (state == 0) {
				activity.toast("投放成功");
				activity.loadTickets();
			} else if (state == 29) {
				activity.toast("该鱼卡数量不够");
				activity.loadTickets();
			} else if (state == 31) {
				activity.toast("该鱼卡已删除");
				activity.loadTickets();
			} else if (state == 76) {
				activity.toast("该鱼卡已过期");
				activity.loadTickets();
			} else {
				activity.toast("读取数据失败");
				activity.hideLoading();
			}
		}
	}

}
