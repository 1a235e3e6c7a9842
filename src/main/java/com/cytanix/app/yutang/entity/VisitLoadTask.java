/*
 * Reloads the visit activity's tickets for the nest and hands them to the ticket adapter.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class VisitLoadTask implements NetCallback {

	final YutangEntityVisitActivity activity;
	
	VisitLoadTask(YutangEntityVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		// The list is emptied first so it holds only the records from this load.
		activity.tickets.clear();
		return new PoolSync(activity.application).loadFishRecords(0, activity.nest.expireAt, activity.tickets);
	}

	@Override
	public void onResult(int code, Object result) {
		// A failed call does nothing here. The adapter is updated only when it exists and the
		// state is 0.
		if (code == 0) {
			if ((Integer) result == 0) {
				if (activity.ticketAdapter != null) {
					activity.ticketAdapter.setTickets(activity.tickets);
				}
			} else {
				activity.toast("读取数据失败");
			}
		}
	}
}
