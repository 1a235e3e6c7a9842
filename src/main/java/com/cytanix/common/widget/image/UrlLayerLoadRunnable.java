/*
 * Runs the layer's onAllLoaded, then sends empty message 80001 to the layer's handler.
 */
package com.cytanix.common.widget.image;

final class UrlLayerLoadRunnable implements Runnable {
	private final BaseEasyImageUrlLayer layer;
	UrlLayerLoadRunnable(BaseEasyImageUrlLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void run() {
		layer.onAllLoaded();
		layer.handler.sendEmptyMessage(80001);
	}
}
