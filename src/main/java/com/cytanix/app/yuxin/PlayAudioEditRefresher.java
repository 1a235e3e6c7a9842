/*
 * Dismiss listener that releases the PlayerController instance obtained for the edit activity when
 * it is called.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.guide.DismissListener;
import com.cytanix.util.player.PlayerController;

final class PlayAudioEditRefresher implements DismissListener {

	final PlayAudioEditActivity activity;

	PlayAudioEditRefresher(PlayAudioEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		PlayerController.getInstance(activity).release();
	}
	
}
