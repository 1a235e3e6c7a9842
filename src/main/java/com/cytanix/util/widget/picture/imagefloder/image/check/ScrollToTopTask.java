/*
 * Jumps the grid to its first item and sets the adapter's firstScroll flag again, as its
 * constructor does.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

final class ScrollToTopTask implements Runnable {
	final MediaCheckFragment fragment;

    ScrollToTopTask(MediaCheckFragment checkfragment) {
        fragment = checkfragment;
    }

    @Override
    public void run() {
        fragment.gridView.setSelection(0);
        fragment.adapter.firstScroll = true;
    }
}
