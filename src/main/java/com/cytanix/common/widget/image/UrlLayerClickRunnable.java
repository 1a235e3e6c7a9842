/*
 * Delayed click action: a state below 2 is a single tap, otherwise the current item's wrapper, if
 * present, toggles zoom. Afterwards state and clickPending are reset.
 */
package com.cytanix.common.widget.image;

final class UrlLayerClickRunnable implements Runnable {
	private final BaseEasyImageUrlLayer layer;
	UrlLayerClickRunnable(BaseEasyImageUrlLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void run() {
		if (layer.state < 2) {
			layer.onSingleTap();
		} else {
			EasyImageLoadingViewWrapper wrapper = layer.getWrapper(layer.getCurrentItem());
			if (wrapper != null) {
				wrapper.imageView.scaleByDoubleClick();
			}
		}
		
		layer.state = 0;
		layer.clickPending = false;
	}
}
