package com.cytanix.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in cells of one fixed size, starting a new row when the
 * next cell would pass the right edge (the supporters' avatars under a circle picture).
 */
public class FixLinearLayout extends ViewGroup {

	private int childWidth;
	private int childHeight;

	public FixLinearLayout(Context context) {
		super(context);
	}

	public FixLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setChildWidth(int childWidth) {
		this.childWidth = childWidth;
		requestLayout();
	}

	public final void setChildHeight(int childHeight) {
		this.childHeight = childHeight;
		requestLayout();
	}

	private int columns(int width) {
		int usable = width - getPaddingLeft() - getPaddingRight();
		return childWidth > 0 ? Math.max(1, usable / childWidth) : Math.max(1, getChildCount());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
				count++;
			}
		}
		int cols = columns(width);
		int rows = (count + cols - 1) / cols;
		int height = rows * childHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cols = columns(r - l);
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int left = getPaddingLeft() + (index % cols) * childWidth;
			int top = getPaddingTop() + (index / cols) * childHeight;
			child.layout(left, top, left + childWidth, top + childHeight);
			index++;
		}
	}
}
