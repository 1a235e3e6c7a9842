/*
 * Posted runnable that settles a tap sequence. Fewer than two taps count as a single tap, and two
 * or more toggle zoom. Tap count and pressed state are then reset.
 */
package com.cytanix.util.widget.picture.crop;

final class ClipResetTask implements Runnable {
	
	final ClipImageView view;

	ClipResetTask(ClipImageView view) {
        this.view = view;
    }
	
	@Override
	public final void run() {
		if (view.tapCount < 2) {
			view.zoomHelper.onSingleTap();
		} else {
			view.toggleZoom();
		}
		
		// 重置点击状态
		view.tapCount = 0;
		view.pressed = false;
	}
}
