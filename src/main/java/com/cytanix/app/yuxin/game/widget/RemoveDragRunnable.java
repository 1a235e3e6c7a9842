/*
 * Delayed task that detaches the floating drag image and clears the grid's reference; the null
 * checks make it do nothing once the image is gone.
 */
package com.cytanix.app.yuxin.game.widget;

final class RemoveDragRunnable implements Runnable {

	final DragGridView dragGrid;

	RemoveDragRunnable(DragGridView dragGrid) {
		this.dragGrid = dragGrid;
	}

	@Override
	public final void run() {
		// 移除拖动的镜像
		if (dragGrid.windowManager != null) {
			if (dragGrid.imageView != null) {
				dragGrid.windowManager.removeView(dragGrid.imageView);
				dragGrid.imageView = null;
			}
		}
	}

}
