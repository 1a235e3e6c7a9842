package com.cytanix.common.widget.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel whose subclass supplies the background and the center overlay.
 */
public abstract class WheelViewWrapper extends BaseWheelView {

	public WheelViewWrapper(Context context) {
		super(context);
	}

	public WheelViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelViewWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
