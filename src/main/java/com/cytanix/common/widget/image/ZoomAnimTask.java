/*
 * Grows a frame rectangle step by step on an AsyncTask background thread and hands each frame to
 * the view's UI thread. setBounds must supply the starting rectangle before execute, because the
 * int fields otherwise start at zero. Each step widens the frame by stepX per side horizontally
 * and stepY per side vertically, clamps it to the view's start bounds, then publishes it. The loop
 * ends once the running scale counter passes the target.
 */
package com.cytanix.common.widget.image;

import android.os.AsyncTask;

final class ZoomAnimTask extends AsyncTask<Void, Integer, Void> {

	final EasyImageView view;

	private final float frameFactor;

	private int left, top, right, bottom;
	private int startScale, endScale;

	private int limit;

	private float stepX;
	private float stepY;

	private float scaleRatio;

	public ZoomAnimTask(EasyImageView view, int target, int from, int to) {
		this.view = view;
		this.frameFactor = 8f;

		this.limit = target;
		this.startScale = from;
		this.endScale = to;
		// The cast applies to endScale, so this is float division: for from 100 and to 150, the
		// ratio is 1.5 and stepY is 12.
		this.scaleRatio = (float) endScale / startScale;

		this.stepX = frameFactor;
		this.stepY = frameFactor * scaleRatio;
	}

	public void setBounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	private Void animate() {
		while (startScale <= limit) {
			// Compound assignment casts the float result back to int and drops the fraction, so
			// top 100 minus a stepY of 12.8 becomes 87.
			left -= stepX;
			top -= stepY;
			right += stepX;
			bottom += stepY;
			// The counter advances by the total horizontal growth. With from 100 and target 200,
			// it goes 100, 116, and so on up to 196, then 212, so seven frames are published.
			startScale += 2 * stepX;

			// check left bound
			left = Math.max(left, view.mStartLeft);
			// check top bound
			top = Math.max(top, view.mStartTop);
			// check right bound
			right = Math.min(right, view.mStartRight);
			// check bottom bound
			bottom = Math.min(bottom, view.mStartBottom);

			// Clamping above keeps every published frame inside the view's start rectangle.
			publishFrame(left, top, right, bottom);

			try {
				// This gives about 10 ms between frames. An interrupt is caught and the loop
				// carries on.
				Thread.sleep(10l);
			} catch (InterruptedException ex) {
				String message = "Exception:" + ex;
			}
		}

		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return animate();
	}

	// handler thread
	@Override
	protected final void onProgressUpdate(Integer... frames) {
		publishFrame(frames);
	}

	private void publishFrame(Integer... frames) {
		super.onProgressUpdate(frames);
		// View.post moves the frame to the UI thread, which makes it possible to call this from
		// the background loop.
		view.post(new FrameUpdateTask(this, frames));
	}
}
