/*
 * Removes one member from the pools on the server for YutangFreezeActivity. When the call returns
 * code 0, that member is marked unfrozen in the activity's receiver adapter.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FreezeMemberLoader implements NetCallback {
	
	final YutangFreezeActivity activity;
	
	final long userId;
	
	FreezeMemberLoader(YutangFreezeActivity activity, long userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public final Object request() {
		ArrayList<Long> deleteIds = new ArrayList<Long>();
		deleteIds.add(userId);
		int status = new PoolSync(activity.application).removePools(deleteIds);
		return status;
	}

	@Override
	public final void onResult(int requestStatus, Object ret) {
		// A failed request or a non-zero code leaves the adapter untouched. The null check covers
		// an adapter that is not set when the result arrives.
		if (requestStatus != 0) return;
		int resultCode = (Integer) ret;
		if (resultCode == 0 && activity.receiverAdapter != null) {
			activity.receiverAdapter.markUnfrozen(userId);
		}
	}
}
