/*
 * Supplies the page wrapper and the wrapper list that BaseEasyImageUrlLoopLayer builds its pages
 * into, and leaves onLayoutReady and onPageChanged to concrete subclasses.
 */
package com.cytanix.common.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyImageUrlLoopLayerWrapper extends BaseEasyImageUrlLoopLayer {

	private final String tag = "EasyImageUrlLoopLayerWrapper";
	
	public EasyImageUrlLoopLayerWrapper(Context context) {
		super(context);
	}

	public EasyImageUrlLoopLayerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public EasyImageLoadingViewWrapper createLoadingView(Context context) {
		return new EasyImageLoadingViewWrapper(context);
	}

	@Override
	public List<EasyImageLoadingViewWrapper> createWrapperList() {
		return new ArrayList<EasyImageLoadingViewWrapper>();
	}
	
}
