/*
 * A ViewPager whose swiping can be switched off; while swipeEnabled is false it neither intercepts
 * nor handles touches, so drags go to the pages' own views.
 */
package com.cytanix.app.yuyou.cloud;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YuyouCloudViewPager extends ViewPager {

	/**
	 * Starts true; the detail activity changes it through setPagingEnabled.
	 */
	private boolean swipeEnabled = true;
	
	public YuyouCloudViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipeEnabled ? super.onTouchEvent(ev) : false;
	}
	
}
