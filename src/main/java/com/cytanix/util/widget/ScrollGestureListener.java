/*
 * Gesture listener whose onScroll reports whether a scroll step moved more vertically than
 * horizontally.
 */
package com.cytanix.util.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CustomScrollView owner;

	 ScrollGestureListener(CustomScrollView self) {
		owner = self;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		final float xDistance = Math.abs(distanceX);
		final float yDistance = Math.abs(distanceY);
		// For example, distances (3, -8) give 8 > 3, which is true. Equal distances give false.
		return yDistance > xDistance;
	}
}
