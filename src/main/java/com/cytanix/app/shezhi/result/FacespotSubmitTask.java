/*
 * Sends the card screen's facespot data as an update instead of a claim: request() fills fSubmit
 * with the player code and four flags as 1 or 0. It returns the update's result code, which
 * onResult stores in iResult and passes to setExistView.
 */
package com.cytanix.app.shezhi.result;

import com.cytanix.util.broadcast.FacespotSubmitter;
import com.cytanix.util.widget.utils.NetCallback;

final class FacespotSubmitTask implements NetCallback {
	
	final FacespotResultCardActivity activity;

	FacespotSubmitTask(FacespotResultCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		activity.fSubmit.lPlayerCode = activity.application.getPlayerCode();
		activity.fSubmit.iShare_1 = activity.isCheckedWechat ? 1 : 0;
		activity.fSubmit.iFriend_1 = activity.isCheckedFriend ? 1 : 0;
		activity.fSubmit.iHidden_1 = activity.isCheckedPerson ? 1 : 0;
		activity.fSubmit.iGetTicket_1 = activity.isCheckedCard ? 1 : 0;
		return new FacespotSubmitter(activity.application).updateFacespot(activity.fSubmit);
	}

	@Override
	public void onResult(int what, Object result) {
		// With a nonzero what, iResult and the view stay as they were.
		if (0 == what) {
			activity.iResult = (Integer) result;
			activity.setExistView(activity.iResult);
		}
	}

}
