/*
 * Runs the loop layer's onLayoutReady, then sends empty message 80001 to its handler.
 */
package com.cytanix.common.widget.image;

final class LoopLayerLoadRunnable implements Runnable {
	private final BaseEasyImageUrlLoopLayer layer;
	LoopLayerLoadRunnable(BaseEasyImageUrlLoopLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void run() {
		layer.onLayoutReady();
		layer.handler.sendEmptyMessage(80001);
	}
}
