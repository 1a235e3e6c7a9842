package com.cytanix.common.widget.gif;

import android.graphics.Bitmap;

public final class GifFrame {

	// GIF Frame data
	private Bitmap bitmap; // frame image
	private int delay; // display duration in ms
	
	public GifFrame(Bitmap image, int delay) {
		this.bitmap = image;
		this.delay = delay;
	}

	/**
	 * Gets image for this frame.
	 * 
	 * @return image.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Gets display duration for this frame.
	 * 
	 * @return delay in milliseconds.
	 */
	public int getDelay() {
		return delay;
	}

}
