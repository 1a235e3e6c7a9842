/*
 * Smoothly scrolls the selected-thumbnail strip to an x offset equal to the strip container's
 * width, its far end.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

final class ScrollToEndTask implements Runnable {
	final MediaCheckMainActivity activity;

    ScrollToEndTask(MediaCheckMainActivity mediacheckmainactivity) {
        activity = mediacheckmainactivity;
    }

    @Override
    public void run() {
        activity.thumbScroll.smoothScrollTo(activity.selectedContainer.getWidth(), 0);
    }
}
