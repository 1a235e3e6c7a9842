/*
 * Reports pod damage for one pool and position to the server. On success it updates the local pod
 * for request.serial: its status is reset to 0 and half of request.flagsB is added to its weight.
 * It then broadcasts the pool and toasts success. Other codes toast failure, and a non-zero status
 * shows nothing.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 放生
 */
final class FreeFishTask2 implements NetCallback {

	final YutangPackFriendActivity activity;

	final long id;
	final ExtendedRecord request;
	final int position;

	FreeFishTask2(YutangPackFriendActivity activity, long id, ExtendedRecord request, int position) {
		this.activity = activity;
		this.id = id;
		this.request = request;
		this.position = position;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).reportPodDamage(id, request, position);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			int code = (Integer) payload;
			if (code == 0) {
				FishDataAccess.setPodStatus(activity.application, request.serial, 0);
				// Integer division rounds down, so flagsB 7 adds 3.
				FishDataAccess.addPodWeight(activity.application, request.serial, request.flagsB / 2);
				activity.broadcastPool(id);
				activity.toast(R.string.yutang_fish_free_success);
			} else {
				activity.toast(R.string.yutang_fish_free_fail);
			}
		}
	}
}
