package com.cytanix.common.widget.image;

final class LoopLayerLoadThread extends Thread {
	private final BaseEasyImageUrlLoopLayer layer;
	protected volatile boolean cancelled = false;
	
	LoopLayerLoadThread(BaseEasyImageUrlLoopLayer layer) {
		this.layer = layer;
	}
	
	protected final void cancel() {
		cancelled = true;
	}
	
	@Override
	public final void run() {
		// Unless cancelled, runs onLayoutReady on this thread, then queues message 80001 to the
		// layer's handler.
		if (cancelled) {
			return;
		}
		layer.onLayoutReady();
		if (cancelled) {
			return;
		}
		layer.handler.sendEmptyMessage(80001);
	}
}
