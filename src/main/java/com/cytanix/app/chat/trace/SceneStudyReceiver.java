package com.cytanix.app.chat.trace;

import android.graphics.Bitmap;

/** Takes a shot of the trace map to share: told when the shot is asked for, then handed the shot and the share target's title. */
public interface SceneStudyReceiver {

	void onRequestStart();

	void shareMap(Bitmap mapBitmap, String content, String title);
}
