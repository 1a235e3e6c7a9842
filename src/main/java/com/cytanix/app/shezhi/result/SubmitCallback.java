/*
 * Syncs the scanned entity's info over the network. When both result and status are 0, it reloads
 * the image list without fetching entity info and then calls creatFish.
 */
package com.cytanix.app.shezhi.result;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.NetCallback;

final class SubmitCallback implements NetCallback {
	
	final FacespotResultActivity activity;
	
	SubmitCallback(FacespotResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		EntitySync sync = new EntitySync(activity.application);
		return sync.syncEntityInfo(activity.fSubmit.lEntityCode);
	}
	
	@Override
	public void onResult(int result, Object object) {
		if (result == 0 && (Integer) object == 0) {
			// Passing false skips the takeEntityInfo call at the end of refresh.
			activity.adapter.refresh(false);
			activity.creatFish();
		}
	}
}
