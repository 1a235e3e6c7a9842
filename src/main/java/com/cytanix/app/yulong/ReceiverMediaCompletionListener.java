/*
 * Runs when a popup sound ends. While the popup is still waiting, it restarts the wait sound and
 * animation, which makes them loop. Otherwise it shows the stored result text and enables the
 * close button.
 */
package com.cytanix.app.yulong;

import android.media.MediaPlayer;

import com.cytanix.app.R;

final class ReceiverMediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final ReceiverPopup receiver;

	ReceiverMediaCompletionListener(ReceiverPopup receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(receiver.waiting) {
			receiver.clickable = false;
			receiver.playSound(R.raw.yulong_media_wait);
			receiver.showAnimation(R.drawable.yulong_bt_anim_wait);
		} else {
			receiver.contentText.setText(receiver.currentText);
			receiver.clickable = true;
		}
	}
}
