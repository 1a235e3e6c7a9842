package com.cytanix.common.widget.image;

public interface ImageCallback {

	/**
	 * Accessors for a resize flag held by the implementation.
	 */
	void setReSize(boolean flag);

	boolean isReSize();

	/**
	 * Called when long press a image.
	 */
	boolean onLongPress();

	/**
	 * Called when single tap a image.
	 */
	void onSingleTap();
}
