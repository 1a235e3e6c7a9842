package com.cytanix.common.widget.photoview;

/**
 * Told each time the photo's display matrix changes, so a listener can read the new scale.
 */
public interface ScaleChangeCallback {

	void onScale();
}
