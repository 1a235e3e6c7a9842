/*
 * Network task that loads the pool record for activity.myCode into a new RoomData. Only when the
 * error code is 0 is that record stored in nestMap under myCode. The code is returned, and
 * onResult does nothing with it.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.widget.utils.NetCallback;

final class PutInfoTask implements NetCallback {
	final YutangMainActivtiy activity;
	PutInfoTask(YutangMainActivtiy activity) {
		this.activity = activity;
	}
	@Override
	public Object request() {
		RoomData rd = new RoomData();
		rd.tail = activity.myCode;
		
		PoolSync r = new PoolSync(activity.application);
		int errCode = r.updatePlayerPool(rd, 0);
		if (errCode == 0) {
			activity.nestMap.put(activity.myCode, rd);
		}
		return errCode;
	}
	@Override
	public void onResult(int errCode, Object result) {
	}
}
