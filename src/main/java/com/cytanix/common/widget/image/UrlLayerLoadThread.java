package com.cytanix.common.widget.image;

final class UrlLayerLoadThread extends Thread {
	private final BaseEasyImageUrlLayer layer;
	protected volatile boolean cancelled = false;
	
	UrlLayerLoadThread(BaseEasyImageUrlLayer layer) {
		this.layer = layer;
	}
	
	protected final void cancel() {
		cancelled = true;
	}
	
	@Override
	public final void run() {
		// Unless cancelled, runs onAllLoaded on this thread, then queues message 80001 to the
		// layer's handler.
		if (cancelled) {
			return;
		}
		layer.onAllLoaded();
		if (cancelled) {
			return;
		}
		layer.handler.sendEmptyMessage(80001);
	}
}
