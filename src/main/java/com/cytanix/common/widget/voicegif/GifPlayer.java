/*
 * Background loop that keeps walking all decoded frames, giving each drawable to the view, posting
 * a redraw and sleeping for its duration; isStop is checked only between full passes.
 */
package com.cytanix.common.widget.voicegif;

import android.os.SystemClock;

final class GifPlayer implements Runnable {

	final VoiceGifView view;

	GifPlayer(VoiceGifView view) {
		this.view = view;
	}

	@Override
	public final void run() {

		if (view.list == null) {
			return;
		}
		while (!view.isStop) {
			for (GifFrame frame : view.list) {
				view.drawable = frame.getDrawable();
				view.mHandler.sendEmptyMessage(0);
				SystemClock.sleep(frame.getDuration());
			}
		}

	}

}
