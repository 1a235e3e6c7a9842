/*
 * Sets the page view type for BaseEasyImageUrlLayer to EasyImageLoadingViewWrapper and leaves the
 * class abstract for concrete subclasses.
 */
package com.cytanix.common.widget.image;

import android.content.Context;
import android.util.AttributeSet;

public abstract class EasyImageUrlLayerWrapper extends BaseEasyImageUrlLayer {

	private final String tag = "EasyImageUrlLayer";
	
	/**
	 * 初始化的时候必须调用父类方法，其他反过来亦然
	 * <p>
	 * 
	 * @param context
	 */
	public EasyImageUrlLayerWrapper(Context context) {
		super(context);
	}

	/**
	 * 初始化的时候必须调用父类方法，其他反过来亦然
	 * <p>
	 * 
	 * @param context
	 * @param attrs
	 */
	public EasyImageUrlLayerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public EasyImageLoadingViewWrapper createWrapper(Context context) {
		return new EasyImageLoadingViewWrapper(context);
	}
	
}
