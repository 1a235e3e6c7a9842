package com.cytanix.common.widget.image;

import android.content.Context;
import android.util.AttributeSet;

public class EasyImageLoadingViewWrapper extends BaseEasyImageLoadingView {

	private final String tag = "EasyImageLoadingView";

	/** Whether the page's picture has been shown; the circle picture viewer asks before fetching it. */
	public boolean loaded;

	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	public EasyImageLoadingViewWrapper(Context context) {
		super(context);
	}

	public EasyImageLoadingViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Left empty, so this wrapper adds no setup of its own beyond the base view.
	 */
	@Override
	public void init() {
		
	}
	
}
