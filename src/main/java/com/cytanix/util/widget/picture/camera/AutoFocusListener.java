/*
 * Auto-focus callback that marks the camera activity ready for another focus request once an
 * attempt ends, whether or not it succeeded.
 */
package com.cytanix.util.widget.picture.camera;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {

	final CytaNixCameraActivity activity;

	AutoFocusListener(final CytaNixCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAutoFocus(boolean focused, Camera camera) {
		this.activity.focusReady = true;
	}

}
