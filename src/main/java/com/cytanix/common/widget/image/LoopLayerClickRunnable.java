/*
 * Delayed click action for the loop layer: a scrollTarget below 2 is a single tap, otherwise the
 * current item's image toggles zoom. Both scrollTarget and pendingClick are then reset.
 */
package com.cytanix.common.widget.image;

final class LoopLayerClickRunnable implements Runnable {
	private final BaseEasyImageUrlLoopLayer layer;
	LoopLayerClickRunnable(BaseEasyImageUrlLoopLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void run() {
		if (layer.scrollTarget < 2) {
			layer.onSingleTap();
		} else {
			layer.loadingViews.get(layer.getCurrentItem()).imageView.scaleByDoubleClick();
		}
		
		layer.scrollTarget = 0;
		layer.pendingClick = false;
	}
}
