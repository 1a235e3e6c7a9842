/*
 * Runnable that finishes the given camera activity; onCreate posts it with a 2000 ms delay.
 */
package com.cytanix.util.widget.picture.camera;

final class FinishActivityTask implements Runnable {

	final CytaNixCameraActivity activity;

	FinishActivityTask(final CytaNixCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.finish();
	}

}
