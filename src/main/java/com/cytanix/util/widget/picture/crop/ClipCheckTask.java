/*
 * Posted runnable that, if the view is still marked pressed when it runs, clears that flag and
 * fires a long press on zoomHelper.
 */
package com.cytanix.util.widget.picture.crop;

final class ClipCheckTask implements Runnable {
	
	final ClipImageView view;

	ClipCheckTask(ClipImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
    	if (view.pressed) {
    		view.pressed = false;
    		view.zoomHelper.onLongPress();
        }
    }
}
