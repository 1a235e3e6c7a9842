/*
 * On every global layout pass, copies the layer's contentHeight and screenWidth into the view,
 * which uses them as its drag and scale bounds.
 */
package com.cytanix.common.widget.image;

import android.view.ViewTreeObserver;

final class LayerScreenSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final EasyImageLayer layer;
	private final EasyImageView view;
	LayerScreenSizeListener(EasyImageLayer layer, EasyImageView view) {
		this.layer = layer;
		this.view = view;
	}
	
	@Override
	public final void onGlobalLayout() {
		view.setScreenH(layer.contentHeight);
		view.setScreenW(layer.screenWidth);
	}
}
