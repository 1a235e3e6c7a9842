/*
 * When the video dialog closes, sends the media info that ActivityResultRunnable left in
 * mediaInfo. It then clears the field so a later dismissal does not send it again.
 */
package com.cytanix.util.chat;

import android.content.DialogInterface;

final class VideoMenuDismissListener implements DialogInterface.OnDismissListener {
	final ChatActivity activity;
	VideoMenuDismissListener(ChatActivity activity) { this.activity = activity; }
	public final void onDismiss(DialogInterface dialog) {
		if(activity.mediaInfo != null){
			String msg = "videoMenuDialog OnDismissListener, videoPath:" + activity.mediaInfo.path;
			activity.sendMediaMessage(activity.mediaInfo);
			activity.mediaInfo = null;
		}
	}
}
