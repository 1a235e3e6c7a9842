/*
 * Opens the recording in VideoPlay for review: it packs the path, length, size in KB, lastPath as
 * name and the sent flag into a MediaInfo extra, starts the player for result with request code
 * 101, and clears resumeFlag.
 */
package com.cytanix.util.chat.camera;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.params.MediaInfo;

final class PreviewClickListener implements View.OnClickListener {

	final VideoCapture capture;
	
	PreviewClickListener(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void onClick(View v) {
		MediaInfo info = new MediaInfo();
		info.path = capture.path;
		info.len = capture.length;
		info.size = VideoCapture.fileSize(capture.path);
		info.size = info.size / 1024;
		info.name = capture.lastPath;
		info.isSend = capture.sent;
		Intent intent = new Intent(capture, VideoPlay.class);
		intent.putExtra("MediaInfo", info);
		capture.startActivityForResult(intent, 101);
		capture.resumeFlag = false;
	}
	
}
