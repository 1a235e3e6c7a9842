/*
 * A FrameLayout that reports the new and old heights of each size change to one registered
 * ValueCallback2; width changes only go to the superclass.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class ResizeLayout extends FrameLayout {

	private ValueCallback2 sizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSizeListener(ValueCallback2 sizeListener) {
		this.sizeListener = new WeakReference<ValueCallback2>(sizeListener).get();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// No callback is made until a listener is set, and passing null to setSizeListener stops
		// callbacks.
		if (sizeListener != null)
			sizeListener.onResult(h, oldh);
	}

}
