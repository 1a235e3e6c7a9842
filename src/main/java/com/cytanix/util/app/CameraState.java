package com.cytanix.util.app;

import android.content.Context;

/**
 * Remembers, per package, whether the app has just sent the user to the camera, so the flag
 * survives the app being paused or killed while the camera is in front.
 */
public final class CameraState {

	private CameraState() {
	}

	public static void setLaunching(Context context, boolean launching, String packageName) {
		context.getSharedPreferences("camera_state", Context.MODE_PRIVATE).edit()
				.putBoolean(packageName, launching).commit();
	}
}
