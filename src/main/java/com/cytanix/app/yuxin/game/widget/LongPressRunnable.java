/*
 * Delayed long-press task from DragGridView's touch down; running it starts the drag through
 * onDragItem.
 */
package com.cytanix.app.yuxin.game.widget;

final class LongPressRunnable implements Runnable {
	
	final DragGridView dragGrid;
	
	LongPressRunnable(DragGridView dragGrid) {
		this.dragGrid = dragGrid;
	}

	@Override
	public final void run() {
		dragGrid.onDragItem();// Start Drag
	}

}
