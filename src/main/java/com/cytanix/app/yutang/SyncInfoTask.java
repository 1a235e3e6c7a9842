/*
 * Network task that reloads the current account's pool record and copies only its capacity into
 * the existing nestMap entry. It returns null, and onResult does nothing.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.widget.utils.NetCallback;

final class SyncInfoTask implements NetCallback {
	final YutangMainActivtiy activity;
	SyncInfoTask(YutangMainActivtiy activity) {
		this.activity = activity;
	}
	@Override
	public Object request() {
		PoolSync request = new PoolSync(activity.application);
		RoomData rd = new RoomData();
		rd.tail = activity.application.getAccountCode();
		if (request.updatePlayerPool(rd, 0l) == 0) {
			// nestMap must already hold an entry for myCode, as PutInfoTask stores after a
			// successful load; otherwise this dereference fails.
			activity.nestMap.get(activity.myCode).capacity = rd.capacity;
		}
		return null;
	}
	@Override
	public void onResult(int errCode, Object result) {
		
	}
}
