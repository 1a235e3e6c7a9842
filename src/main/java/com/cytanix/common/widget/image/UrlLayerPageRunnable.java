/*
 * Moves the layer to targetPosition, passing true as the second argument only when it is already
 * the current item, then calls onStartLoad.
 */
package com.cytanix.common.widget.image;

final class UrlLayerPageRunnable implements Runnable {
	private final BaseEasyImageUrlLayer layer;
	UrlLayerPageRunnable(BaseEasyImageUrlLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void run() {
		layer.setCurrentItem(layer.targetPosition, layer.getCurrentItem() == layer.targetPosition);
		layer.onStartLoad();
	}
}
