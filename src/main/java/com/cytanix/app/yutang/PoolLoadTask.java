/*
 * Network task that loads the activity's nest pool data, then copies its times and weight into the
 * activity. It then broadcasts the weight as a PoolAck_Pack message. The broadcast header carries
 * the weight as level, the enterprise code as priority and the account code as timestamp.
 */
package com.cytanix.app.yutang;

import android.content.Intent;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.widget.utils.NetCallback;

final class PoolLoadTask implements NetCallback {
	final YutangPackActivity activity;
	final long code;

	PoolLoadTask(YutangPackActivity activity, long enterpriseCode) {
		this.activity = activity;
		this.code = enterpriseCode;
	}

	@Override
	public Object request() {
		// The constructor's code is not part of the request; it is used only in the broadcast
		// header.
		return new PoolSync(activity.application).loadPool(activity.nest, 0L, 0);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			// When what is 0, loading is hidden for any error code, before that code is checked.
			activity.hideLoading();
			if (errorCode == 0) {
				activity.baseTime = activity.nest.size;
				activity.refTime = activity.nest.kind;
				activity.totalWeightText.setText(activity.nest.stateInfo.weight + "克");
				activity.totalWeight = activity.nest.stateInfo.weight;
				PackedHeader header = new PackedHeader();
				header.level = activity.totalWeight;
				header.priority = code;
				header.timestamp = activity.application.getAccountCode();
				Intent intent = new Intent();
				intent.putExtra("PoolAck", header);
				intent.setAction("PoolAck_Pack");
				activity.sendBroadcast(intent);
			}
		}
	}
}
