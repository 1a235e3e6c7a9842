/*
 * Network callback that reports pod damage for one record on the sort screen; request() makes the
 * PoolSync call and onResult() handles the integer code it returns. On code 0 the pod status for
 * the record's serial is stored locally as 0, the list is refreshed and a success toast shown; any
 * other code shows a failure toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class FishFreeTask2 implements NetCallback {
	
	final YutangSortActivity activity;
	final long itemId;
	final ExtendedRecord record;
	final int position;
	
	FishFreeTask2(YutangSortActivity activity, long itemId, ExtendedRecord record, int position) {
		this.activity = activity;
		this.itemId = itemId;
		this.record = record;
		this.position = position;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).reportPodDamage(itemId, record, position);
	}

	@Override
	public final void onResult(int nCode, Object response) {
		// A nonzero nCode is dropped silently, with no toast and no refresh.
		if (nCode == 0) {
			if (((Integer) response).intValue() == 0) {
				FishDataAccess.setPodStatus(activity.application, record.serial, 0);
				activity.refresh();
				activity.toast(R.string.yutang_fish_free_success);
			} else {
				activity.toast(R.string.yutang_fish_free_fail);
			}
		}
	}
}
