/*
 * Plays decoded frames on a worker thread, giving each frame's bitmap to the view and posting a
 * redraw, for the view's requested number of loops.
 */
package com.cytanix.common.widget.gif;

import android.os.SystemClock;

import com.cytanix.common.app.BitmapUtils;

final class GifRunner implements Runnable {
	
	final GifView gifView;
	
	GifRunner(GifView gifView) {
		this.gifView = gifView;
	}
	
	@Override
	public final void run() {
		
		for (int i = 0; i < gifView.times; i++) {
			for (GifFrame f : gifView.list) {
				// Checked before each frame; on pause a thumbnail that decodes becomes the final
				// image.
				if (gifView.isPause) {
					if (gifView.thumbPath != null) {
						gifView.bitmap = BitmapUtils.decodeFile(gifView.thumbPath);
						if (gifView.bitmap != null) {
							gifView.mHandler.sendEmptyMessage(0);
							return;
						}
					}
					return;
				}
				gifView.bitmap = f.getBitmap();
				gifView.mHandler.sendEmptyMessage(0);
				SystemClock.sleep(f.getDelay());
			}
			SystemClock.sleep(3800);
		}
		
		gifView.isPause = false;
	}

}
