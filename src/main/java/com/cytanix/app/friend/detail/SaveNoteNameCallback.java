package com.cytanix.app.friend.detail;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to saving a friend's note name: on success the new name goes back to the profile
 * (request 20, extra "name") and the editor closes.
 */
final class SaveNoteNameCallback extends EngineCallback {

	final FriendEditNoteNameActivity activity;

	SaveNoteNameCallback(FriendEditNoteNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("name", activity.noteName));
			activity.finish();
		}
	}
}
