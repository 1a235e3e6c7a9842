/*
 * On every global layout pass, copies the loop layer's contentHeight and screenWidth into the
 * wrapped image view as its drag and scale bounds.
 */
package com.cytanix.common.widget.image;

import android.view.ViewTreeObserver;

final class LoopLayerScreenSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final BaseEasyImageUrlLoopLayer layer;
	private final EasyImageLoadingViewWrapper wrapper;
	LoopLayerScreenSizeListener(BaseEasyImageUrlLoopLayer layer, EasyImageLoadingViewWrapper wrapper) {
		this.layer = layer;
		this.wrapper = wrapper;
	}
	
	@Override
	public final void onGlobalLayout() {
		wrapper.imageView.setScreenH(layer.contentHeight);
		wrapper.imageView.setScreenW(layer.screenWidth);
	}
}
