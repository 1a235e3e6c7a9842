/*
 * On a rescan request, opens the capture screen from the gift result screen and then finishes that
 * screen, so Back from capture does not return to it.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;

import com.cytanix.util.yujing.CaptureActivity;

final class CaptureLaunchCallback implements RescanCallback {
	
	final GiftResultActivity activity;

	CaptureLaunchCallback(GiftResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRescan() {
		Intent scanIntent = new Intent(activity, CaptureActivity.class);
		activity.startActivity(scanIntent);
		activity.finish();
	}

}
