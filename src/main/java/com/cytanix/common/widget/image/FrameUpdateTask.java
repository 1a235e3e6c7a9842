/*
 * Applies one animation frame to the zoom task's view; the array holds left, top, right and
 * bottom. ZoomAnimTask posts it through View.post, so it runs on the UI thread.
 */
package com.cytanix.common.widget.image;

final class FrameUpdateTask implements Runnable {

    final ZoomAnimTask owner;
    final Integer[] frame;

    FrameUpdateTask(ZoomAnimTask owner, Integer[] frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void run() {
        owner.view.setFrame(frame[0], frame[1], frame[2], frame[3]);
    }
}
