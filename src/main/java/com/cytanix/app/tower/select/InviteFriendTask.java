/*
 * Network callback for a friend invite. request submits the message and the friend codes for the
 * activity's toCode, and onResult turns the returned status into a toast. When err_code is
 * non-zero, nothing is shown at all.
 */
package com.cytanix.app.tower.select;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class InviteFriendTask implements NetCallback {
	
	final TowerSelectFriendActivity activity;
	final String message;
	final long[] friendCodes;
	
	InviteFriendTask(TowerSelectFriendActivity activity, String message, long[] friendCodes) {
		this.activity = activity;
		this.message = message;
		this.friendCodes = friendCodes;
	}

	@Override
	public final Object request() {
		return new TowerApi(this.activity.application).submitNames(this.activity.toCode, 0, this.message, this.friendCodes);
	}

	@Override
	public final void onResult(int err_code, Object status) {
		if (err_code == 0) {
			// status is cast to Integer, so request's result must be a boxed int. 0 means sent, a
			// few known codes get fixed texts, and any other code goes through StatusMessages.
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
			} else if (statusCode == 51) {
				this.activity.toastNow("当天邀请人数已超过10人");
			} else {
				StatusMessages.getStatusText(this.activity.application, statusCode, 0);
			}
		}
	}
}
