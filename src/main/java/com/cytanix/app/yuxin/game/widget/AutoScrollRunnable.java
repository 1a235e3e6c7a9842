/*
 * Auto-scroll step for a DragGridView drag: while the last drag y lies above topEdge or below
 * bottomEdge, it scrolls the grid by 20 px and reposts itself every 25 ms; inside that band it
 * stops.
 */
package com.cytanix.app.yuxin.game.widget;

final class AutoScrollRunnable implements Runnable {
	
	final DragGridView dragGrid;

	AutoScrollRunnable(DragGridView dragGrid) {
		this.dragGrid = dragGrid;
	}

	@Override
	public final void run() {
		int scrollSpeed = 0;
		if (dragGrid.getFirstVisiblePosition() == 0 || dragGrid.getLastVisiblePosition() == dragGrid.getCount() - 1) {
			dragGrid.handler.removeCallbacks(dragGrid.autoScrollRunnable);
		}
		if (dragGrid.moveY > dragGrid.bottomEdge) {
			// A positive distance moves toward later items, and the -20 below moves toward earlier
			// ones.
			scrollSpeed = 20;
			dragGrid.handler.postDelayed(dragGrid.autoScrollRunnable, 25);
		} else if (dragGrid.moveY < dragGrid.topEdge) {
			scrollSpeed = -20;
			dragGrid.handler.postDelayed(dragGrid.autoScrollRunnable, 25);
		} else {
			scrollSpeed = 0;
			dragGrid.handler.removeCallbacks(dragGrid.autoScrollRunnable);
		}
		dragGrid.smoothScrollBy(scrollSpeed, 10);
	}

}
