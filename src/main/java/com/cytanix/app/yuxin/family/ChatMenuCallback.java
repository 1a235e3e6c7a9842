/*
 * Handles taps in the family chat-type panel. Index 1 resets and opens the camera dialog. Index 0
 * opens the map picker under request code 10005, whose result onActivityResult turns into a sent
 * location. Typed text is ignored.
 */
package com.cytanix.app.yuxin.family;

import android.content.Intent;

import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.locate.MapActivity;

final class ChatMenuCallback implements ChatInputCallback {
	
	final CytanixFamilyActivity activity;
	
	ChatMenuCallback(CytanixFamilyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextReady(String text) {}

	@Override
	public final void onIndexSelected(int index) {
		if (index == 1) {
			activity.cameraDialog.reset();
			activity.cameraDialog.show();
		} else if (index == 0) {
			Intent intent = new Intent(activity, MapActivity.class);
			intent.putExtra("dir", activity.application.getHeadPath(6) + "/");
			activity.startActivityForResult(intent, 10005);
		}
	}

}
