/*
 * Runs the layer's onPageLoaded, then sends empty message 80001 to the layer's handler.
 */
package com.cytanix.common.widget.image;

final class LayerLoadRunnable implements Runnable {
	private final EasyImageLayer layer;
	LayerLoadRunnable(EasyImageLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void run() {
		layer.onPageLoaded();
		layer.handler.sendEmptyMessage(80001);
	}
}
