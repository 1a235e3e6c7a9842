/*
 * Carries an activity result into a task for the application thread pool. Running it forwards the
 * result to the camera dialog only while chat-type index 1 is selected.
 */
package com.cytanix.app.yuxin.family;

import android.content.Intent;

final class ActivityResultTask implements Runnable {

	final CytanixFamilyActivity activity;

	final int requestCode, resultCode;
	
	final Intent resultData;

	ActivityResultTask(CytanixFamilyActivity activity, int requestCode, int resultCode, Intent resultData) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.resultData = resultData;
	}

	@Override
	public final void run() {
		if (activity.chatTypeView != null && activity.chatTypeView.getSelectedIndex() == 1) {
			activity.cameraDialog.onActivityResult(requestCode, resultCode, resultData);
		}
	}
}
