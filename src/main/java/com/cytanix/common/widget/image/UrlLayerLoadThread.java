package com.cytanix.common.widget.image;

final class UrlLayerLoadThread extends Thread {
	private final BaseEasyImageUrlLayer layer;
	protected boolean cancelled = false;
	
	UrlLayerLoadThread(BaseEasyImageUrlLayer layer) {
		this.layer = layer;
	}
	
	protected final void cancel() {
		cancelled = true;
	}
	
	@Override
	public final void run() {
		// Runs onAllLoaded on this thread, then queues message 80001 to the layer's handler.
		layer.onAllLoaded();
		layer.handler.sendEmptyMessage(80001);
	}
}
