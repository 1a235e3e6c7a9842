package com.cytanix.common.widget.image;

final class LoopLayerLoadThread extends Thread {
	private final BaseEasyImageUrlLoopLayer layer;
	protected boolean cancelled = false;
	
	LoopLayerLoadThread(BaseEasyImageUrlLoopLayer layer) {
		this.layer = layer;
	}
	
	protected final void cancel() {
		cancelled = true;
	}
	
	@Override
	public final void run() {
		// Runs onLayoutReady on this thread, then queues message 80001 to the layer's handler.
		layer.onLayoutReady();
		layer.handler.sendEmptyMessage(80001);
	}
}
