/*
 * Passes an activity result to whichever chooser matches the selected input tab. Index 1 goes to
 * the camera dialog. Index 2 goes to the media dialog, and the media info it returns is stored on
 * the activity.
 */
package com.cytanix.util.chat;

import android.content.Intent;

final class ActivityResultRunnable implements Runnable {
	final ChatActivity activity;
	final int requestCode;
	final int resultCode;
	final Intent data;
	ActivityResultRunnable(ChatActivity activity, int requestCode, int resultCode, Intent data) {this.activity = activity;this.requestCode = requestCode;this.resultCode = resultCode;this.data = data; }
	public final void run() {
		String msg = "onActivityResult, chatTypeView:" + activity.chatTypeView + ", picMenuDialog:" + activity.cameraDialog;
		// With a null type view, or any index other than 1 or 2, the result is dropped.
		if (activity.chatTypeView != null && activity.chatTypeView.getSelectedIndex() == 1) {
			activity.cameraDialog.handleActivityResult(requestCode, resultCode, data);
		} else if (activity.chatTypeView != null && activity.chatTypeView.getSelectedIndex() == 2) {
			// VideoMenuDismissListener reads mediaInfo, sends it and then clears it.
			activity.mediaInfo = activity.mediaDialog.handleResult(requestCode, resultCode, data);
		}
	}
}
