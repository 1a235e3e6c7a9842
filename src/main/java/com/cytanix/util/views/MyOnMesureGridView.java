/*
 * GridView that tracks whether it is between a measure and the layout that follows: onMeasure sets
 * measuring, onLayout clears it, and isMeasuring exposes the flag. It also filters touches,
 * swallowing MOVE events unless setTouchDisabled(true) was called.
 */
package com.cytanix.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyOnMesureGridView extends GridView {
	
	private boolean measuring = false;
	private boolean touchDisabled = false;

	public MyOnMesureGridView(Context context) {
		super(context);
	}

	public MyOnMesureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyOnMesureGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Clears the flag whatever the argument is.
	 */
	public final void clearMeasuring(boolean measuring) {
		this.measuring = false;
	}

	public final boolean isMeasuring() {
		return measuring;
	}

	public final void setTouchDisabled(boolean disabled) {
		touchDisabled = disabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without super keeps MOVE from the grid, so dragging cannot scroll it
		// while touchDisabled is false.
		if (!touchDisabled && ev.getAction() == MotionEvent.ACTION_MOVE ) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		measuring = false;
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Set before super.onMeasure, so code run during the measure pass sees it as true.
		measuring = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
