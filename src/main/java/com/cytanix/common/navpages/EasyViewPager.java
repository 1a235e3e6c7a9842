/*
 * ViewPager whose swiping can be switched off: while swipeEnabled is false it neither intercepts
 * nor handles touch events, so they reach child and parent views untouched.
 */
package com.cytanix.common.navpages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EasyViewPager extends ViewPager {

	private final String tag = "EasyViewPager";
	protected boolean swipeEnabled  = true;
		
	public EasyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onTouchEvent(event) : false;
	}
		
}
