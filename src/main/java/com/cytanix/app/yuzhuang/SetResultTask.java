/*
 * Calls setRoomOwner with the activity's donationCode, sourceId and targetId. On a zero status it
 * shows a success toast, sets result code 808 for the caller and finishes; otherwise it shows a
 * failure toast and stays open.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class SetResultTask implements NetCallback {

	final YuzhuangDonationActivity activity;
	final long targetId;
	final long sourceId;
	
	SetResultTask (YuzhuangDonationActivity activity, long sourceId, long targetId) {
		this.activity = activity;
		this.sourceId = sourceId;
		this.targetId = targetId;
	}
	
	@Override
	public final Object request() {
		RoomSyncer syncer = new RoomSyncer(activity.application);
		return syncer.setRoomOwner(activity.donationCode, sourceId, targetId);
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0 && (Integer) result == 0) {
			activity.toastNow("设置成功");
			activity.setResult(808);
			activity.finish();
		} else {
			activity.toastNow("设置失败");
		}
	}
	
}
