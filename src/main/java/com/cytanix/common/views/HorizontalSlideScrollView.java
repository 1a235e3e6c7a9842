package com.cytanix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides sideways to show its back panel. After the finger lifts, the scroll
 * position is polled until it stops; then the row snaps shut or open (see SnapScrollStopListener),
 * and on opening tells its OnScrollOpen, so an owner can close the row opened before.
 */
public class HorizontalSlideScrollView extends HorizontalScrollView {

	/** Told when a row snaps open. */
	public interface OnScrollOpen {
		void handle(HorizontalSlideScrollView view);
	}

	int intitPosition;
	OnScrollStopListener onScrollstopListner;
	int childWidth;
	final Runnable scrollerTask;
	/** Milliseconds between two polls of the scroll position. */
	int newCheck = 100;

	public HorizontalSlideScrollView(Context context) {
		this(context, null);
	}

	public HorizontalSlideScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.horizontalScrollViewStyle);
	}

	public HorizontalSlideScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scrollerTask = new HorizontalScrollerTask(this);
		setOnTouchListener(new HorizontalTouchListener(this));
	}

	/** After each stop, snaps shut below half of width and open (to width) from half on. */
	public void setOnScrollStopListner(int width, OnScrollOpen scrollOpen) {
		onScrollstopListner = new SnapScrollStopListener(this, width, scrollOpen);
	}

	public void startScrollerTask() {
		intitPosition = getScrollX();
		postDelayed(scrollerTask, newCheck);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View child = getChildAt(0);
		childWidth = child != null ? child.getWidth() : 0;
	}
}
