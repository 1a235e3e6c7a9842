package com.cytanix.common.widget.image;

final class LayerClickRunnable implements Runnable {
	private final EasyImageLayer layer;
	LayerClickRunnable(EasyImageLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void run() {
		// Below 2 is a single tap. Otherwise the current item, an EasyImageView, toggles
		// zoom.
		if (layer.scrollTarget < 2) {
			layer.onSingleTap();
		} else {
			layer.loadingViews.get(layer.getCurrentItem()).scaleByDoubleClick();
		}
		
		layer.scrollTarget = 0;
		layer.pendingClick = false;
	}
}
