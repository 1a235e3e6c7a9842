/*
 * Handles MediaRecorder limit events: on reaching max duration or max file size it toasts the
 * limit, sets the matching flag on the button, dismisses the dialog, restores idle text and
 * background, and calls finishRecord, delivering the file while the finger may still be down.
 * Other info codes are ignored.
 */
package com.cytanix.common.widget.button;

import android.media.MediaRecorder;
import android.widget.Toast;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
	final RecorderButton owner;

	RecorderInfoListener(RecorderButton button) {
		this.owner = button;
	}

	@Override
	public final void onInfo(MediaRecorder recorder, int what, int extra) {
		String string = "onInfo, what:" + what;
		
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {// 录音时间达到最大值
			// Integer division: a 60000 ms limit shows as 60s.
			string = "onInfo, 录音文件时长超出最大设置:" + owner.mParams.mMaxDurationSize / 1000 + "s";
			
			Toast.makeText(owner.getContext(), "录音文件时长超出最大设置:" + owner.mParams.mMaxDurationSize / 1000 + "s", Toast.LENGTH_LONG).show();
			
			owner.mHasOverMaxDuration = true;
			owner.mRecorderIndicator.dismiss();
			owner.setText(owner.mParams.mNormalText);
			owner.setBackgroundResource(owner.mParams.mNormalBg);
			
			owner.finishRecord();
		} else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {// 录音文件大小达到最大值
			// Float division: 1048576 bytes shows as 1.0M.
			string = "onInfo, 录音文件大小超出最大设置:" + owner.mParams.mMaxFileSize / 1024f / 1024f + "M";
			
			Toast.makeText(owner.getContext(), "录音文件大小超出最大设置:" + owner.mParams.mMaxFileSize / 1024f / 1024f + "M", Toast.LENGTH_LONG).show();
			
			owner.mHasOverMaxSize = true;
			owner.mRecorderIndicator.dismiss();
			owner.setText(owner.mParams.mNormalText);
			owner.setBackgroundResource(owner.mParams.mNormalBg);
			
			owner.finishRecord();
		}
	}
}
