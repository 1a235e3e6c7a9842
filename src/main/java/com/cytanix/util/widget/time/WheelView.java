/*
 * Subclass of WheelViewWrapper that supplies the wheel's background resource id and its center
 * highlight drawable from DrawableRes; the three constructors only pass their arguments to the
 * superclass.
 */
package com.cytanix.util.widget.time;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cytanix.common.widget.time.WheelViewWrapper;
import com.cytanix.util.DrawableRes;

public class WheelView extends WheelViewWrapper {
	
	public static final String TAG = "WheelView";
	
	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getBackgroundId() {
		return DrawableRes.wheelBackground;
	}

	@Override
	public Drawable getCenterDrawable() {
		// The drawable is looked up through the context's resources on every call rather than kept
		// in a field.
		return this.getContext().getResources().getDrawable(DrawableRes.wheelCenter);
	}

}
