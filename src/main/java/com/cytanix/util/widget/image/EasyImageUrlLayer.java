/*
 * Ties the URL layer to this package's loading view: the abstract layer leaves its content to
 * subclasses but fixes the loading wrapper.
 */
package com.cytanix.util.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.cytanix.common.widget.image.EasyImageLoadingViewWrapper;
import com.cytanix.common.widget.image.EasyImageUrlLayerWrapper;

public abstract class EasyImageUrlLayer extends EasyImageUrlLayerWrapper {

	private final String tag = "EasyImageUrlLayer";

	public EasyImageUrlLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EasyImageUrlLayer(Context context) {
		super(context);
	}

	@Override
	public final EasyImageLoadingViewWrapper createWrapper(Context context) {
		return new EasyImageLoadingView(context);
	}

}
