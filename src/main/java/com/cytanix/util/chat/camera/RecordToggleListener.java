/*
 * Toggles recording on the capture screen. While recording, it stops the recorder and preview,
 * releases the recorder and shows view 2, deleting the output on failure. Otherwise it checks that
 * the sdcard is mounted, shows the loading spinner and posts RecordStartTask after 200 ms.
 */
package com.cytanix.util.chat.camera;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.StringRes;

final class RecordToggleListener implements View.OnClickListener {

	final VideoCapture capture;
	
	RecordToggleListener(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void onClick(View v) {
		capture.resumeFlag = false;
		capture.releasePlayer();
		if (capture.recording) {
			try {
				capture.recording = false;
				capture.recorder.stop();
				capture.camera.stopPreview();
				capture.releaseRecorder();
				capture.setCurrentView(2);
				if (capture.timer != null) {
					capture.timer.cancel();
					capture.timer = null;
				}
			} catch (Exception e) {
				String info = "Exception:" + e;
				capture.deleteOutputFile();
				capture.setCurrentView(0);
				if (capture.timer != null) {
					capture.timer.cancel();
					capture.timer = null;
				}
			}
		} else {
			boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (!isMounted) {
				// Without mounted external storage, recording does not start; only a toast is
				// shown.
				Toast.makeText(capture, capture.getResources().getString(StringRes.sdcardUnmounted), 500).show();
			} else {
				capture.showLoading(true);
				capture.toast(capture.getResources().getString(StringRes.loadingTip));
				capture.handler.postDelayed(new RecordStartTask(this), 200L);
			}
		}
	}
	
}
