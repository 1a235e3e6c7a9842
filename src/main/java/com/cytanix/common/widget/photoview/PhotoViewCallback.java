package com.cytanix.common.widget.photoview;

/**
 * Told when the user taps the photo (a single tap that is not part of a double tap).
 */
public interface PhotoViewCallback {

	void onTap();
}
