/*
 * Loads the current pool into the activity's poolInfo. On success it copies the pool's state and
 * flags into the activity and broadcasts a PackedHeader that describes the pool. Loading is hidden
 * whenever the request status is 0, whatever the code.
 */
package com.cytanix.app.yutang;

import android.content.Intent;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 加载鱼塘并广播结果
 */
final class PoolBroadcastTask implements NetCallback {

	final YutangPackFriendActivity activity;

	final long fishId;

	PoolBroadcastTask(YutangPackFriendActivity activity, long fishId) {
		this.activity = activity;
		this.fishId = fishId;
	}

	@Override
	public final Object request() {
		// This fills activity.poolInfo in place, and onResult reads state, flags and the pool
		// code (tail) from it.
		return new PoolSync(activity.application).loadPool(activity.poolInfo, 0L, 0);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			activity.hideLoading();
			int code = (Integer) payload;
			if (code == 0) {
				activity.poolStatus = activity.poolInfo.state;
				activity.poolFlags = activity.poolInfo.flags;
				// The header carries fishId as timestamp, the pool code (tail) as priority, the
				// state weight as level, and the account code. It is sent under extra key PoolAck
				// with action Pool_Friend.
				PackedHeader header = new PackedHeader();
				header.timestamp = fishId;
				header.priority = activity.poolInfo.tail;
				header.level = activity.poolInfo.stateInfo.weight;
				header.accountCode = activity.application.getAccountCode();
				Intent broadcast = new Intent();
				broadcast.putExtra("PoolAck", header);
				broadcast.setAction("Pool_Friend");
				activity.sendBroadcast(broadcast);
			}
		}
	}
}
