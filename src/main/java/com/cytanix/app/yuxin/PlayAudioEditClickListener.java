/*
 * Releases the shared PlayerController for PlayAudioEditActivity when the selection is confirmed;
 * the passed button view is not used.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.app.guide.SelectListener;
import com.cytanix.util.player.PlayerController;

final class PlayAudioEditClickListener implements SelectListener {
	
	final PlayAudioEditActivity activity;

	PlayAudioEditClickListener(PlayAudioEditActivity playAudioActivity) {
		activity = playAudioActivity;
	}

	@Override
	public void onSelected(View confirmButton) {
		PlayerController.getInstance(activity).release();
	}
}
