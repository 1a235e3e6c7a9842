/*
 * Network task that sets action value 3 of friend code to cycleType1. On success it also stores
 * the local record byte produced by MessageRecord.setBit(cycleType2, 1, cycleType1). onResult then
 * toasts, and sets sendIcon to allowed when cycleType1 is 0.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.widget.utils.NetCallback;

@SuppressWarnings("unused")
final class SetCycleTask implements NetCallback {

	final YuyouDetailSetCycleActivity activity;
	final byte cycleType1;
	final byte cycleType2;
	
	SetCycleTask(YuyouDetailSetCycleActivity activity, byte cycleType1, byte cycleType2) {
		this.activity = activity;
		this.cycleType1 = cycleType1;
		this.cycleType2 = cycleType2;
	}
	
	@Override
	public final Object request() {
		FriendApi api = new FriendApi(activity.application);
		int resultCode = api.setFriendActionValue(activity.code, 3, cycleType1);
		// The local record is written only after the server returns 0, so a failed request leaves
		// it unchanged.
		if (resultCode == 0) {
			byte records = MessageRecord.setBit(cycleType2, 1, cycleType1);
			FriendDataHelper.setRecordAction(activity.application, activity.code, records);
		}
		return resultCode;
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0 && (int) result == 0) {
			activity.toastNow("修改成功");
			YuyouDetailSetCycleActivity.setAllowIcon(activity.sendIcon, cycleType1 == 0 ? true : false);
		} else {
			activity.toastNow("修改失败");
		}
	}

}
