/*
 * Same flow as the friend invite task, but for chat rooms. request submits the message with the
 * room codes for the activity's toCode, and onResult maps the returned status to a toast only when
 * err_code is 0.
 */
package com.cytanix.app.tower.select;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class InviteRoomTask implements NetCallback {
	
	final TowerSelectRoomActivity activity;
	final String message;
	final long[] roomCodes;
	
	InviteRoomTask(TowerSelectRoomActivity activity, String message, long[] roomCodes) {
		this.activity = activity;
		this.message = message;
		this.roomCodes = roomCodes;
	}

	@Override
	public final Object request() {
		return new TowerApi(this.activity.application).submitNames(this.activity.toCode, 0, this.message, this.roomCodes);
	}

	@Override
	public final void onResult(int err_code, Object status) {
		if (err_code == 0) {
			// The status must be a boxed Integer. This chain also handles code 105, which the
			// friend task does not, and unknown codes fall through to StatusMessages.
			int statusCode = (Integer) status;
			if (statusCode == 0) {
				this.activity.toastNow("发送成功");
			} else if (statusCode == 1805) {
				this.activity.toastNow("塔未开通");
			} else if (statusCode == 31) {
				this.activity.toastNow("未报名");
			} else if (statusCode == 80) {
				this.activity.toastNow("10级以下不能发起塔吊");
			} else if (statusCode == 81) {
				this.activity.toastNow("倒数5层不能发起塔吊");
			} else if (statusCode == 105) {
				this.activity.toastNow("塔主不能使用塔吊邀请");
			} else if (statusCode == 51) {
				this.activity.toastNow("当天邀请人数已超过10人");
			} else {
				StatusMessages.getStatusText(this.activity.application, statusCode, 0);
			}
		}
	}

}
