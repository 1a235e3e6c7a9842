/*
 * Sends an ack list for harvest.code through YuquanMessenger and then reloads the person
 * fragment's photos.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.util.widget.utils.NetCallback;

final class PersonInfoTask implements NetCallback {

	final FishMapPersonDetailFragment fragment;
	
	PersonInfoTask(FishMapPersonDetailFragment context) {
		fragment = context;
	}

	@Override
	public final Object request() {
		YuquanMessenger yuquan = new YuquanMessenger((CytanixApplication) fragment.activity.application);
		return yuquan.sendAckList(fragment.harvest.code);
	}

	@Override
	public final void onResult(int what, Object result) {
		// loadPhotos runs whatever what and result are, so photos refresh after a failed send as
		// well.
		fragment.loadPhotos();
	}

}
