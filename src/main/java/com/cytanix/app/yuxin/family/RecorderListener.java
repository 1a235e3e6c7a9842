/*
 * Supplies the recorder button's settings and passes each finished recording, with its path and
 * duration, to the activity's sendVoice.
 */
package com.cytanix.app.yuxin.family;

import com.cytanix.app.R;
import com.cytanix.common.widget.button.RecorderButton;

import java.io.File;

final class RecorderListener implements RecorderButton.OnRecorderFinishListener {
	
	final CytanixFamilyActivity activity;
	
	RecorderListener(CytanixFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRecorderFinish(String filePath, long duration) {
		activity.sendVoice(filePath, duration);
	}

	@Override
	public final void setRecorderParams(RecorderButton.RecorderParams params) {
		// Seven drawables in this order: mic images 0 to 4, then the cancel and too-short images.
		params.mResource = new int[] { R.drawable.chat_mic_0, R.drawable.chat_mic_1,
						R.drawable.chat_mic_2, R.drawable.chat_mic_3, R.drawable.chat_mic_4,
						R.drawable.chat_mic_cancel, R.drawable.chat_mic_too_short };
		params.mDialogStyle = R.style.ChatActivityRecorderButton;
		// Directory and file name both get the letter-audio path followed by the file separator.
		params.mFileDir = activity.application.getLetterAudioPath() + File.separator;
		params.mFileName = activity.application.getLetterAudioPath() + File.separator;
		params.mMaxDurationSize = 60000;
		params.mNormalBg = R.drawable.cytanix_famaily_bt_ok_nor;
		params.mPressBg = R.drawable.cytanix_famaily_bt_ok_pre;
	}
}
