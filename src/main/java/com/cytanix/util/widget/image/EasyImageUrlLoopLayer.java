/*
 * Supplies the looping URL layer with this package's loading view and an empty list for its
 * wrappers, leaving the rest to subclasses.
 */
package com.cytanix.util.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.cytanix.common.widget.image.EasyImageLoadingViewWrapper;
import com.cytanix.common.widget.image.EasyImageUrlLoopLayerWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyImageUrlLoopLayer extends EasyImageUrlLoopLayerWrapper {

	private final String tag = "EasyImageUrlLoopLayer";

	public EasyImageUrlLoopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EasyImageUrlLoopLayer(Context context) {
		super(context);
	}

	@Override
	public final EasyImageLoadingViewWrapper createLoadingView(final Context context) {
		return new EasyImageLoadingView(context);
	}

	@Override
	public final List createWrapperList() {
		return new ArrayList<>();
	}

}
