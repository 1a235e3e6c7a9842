/*
 * Maps a status reported by the paper text-and-image load onto the fragment's invalid states: 111
 * or 13 become 1, 110 becomes 3, and other codes are ignored.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.util.yuyou.IntCallback;

final class PaperStatusCallback implements IntCallback {

	/**
	 * The task supplies both the fragment and the root view.
	 */
	final PaperDetailTask task;
	
	PaperStatusCallback(PaperDetailTask context) {
		task = context;
	}
	
	@Override
	public final void onResult(int key) {
		if (key == 111 || key == 13) {
			task.fragment.showInvalid(task.view, 1);
			FishMapEntityPaperFragment.updateEntityState(task.fragment, 1);
		} else if (key == 110) {
			task.fragment.showInvalid(task.view, 3);
			FishMapEntityPaperFragment.updateEntityState(task.fragment, 3);
		}
	}
}
