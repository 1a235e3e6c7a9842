/*
 * Gesture callbacks for HorizontalListView. Down and fling are delegated to the list, and scroll
 * adds the drag distance to its nextX and requests layout. Long-press and confirmed taps are
 * hit-tested against the visible children to fire the item listeners, with position computed as
 * leftViewIndex + 1 + child index.
 */
package com.cytanix.app.shezhi.result;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Hit-tests in screen coordinates: the view's on-screen rectangle is checked against the
	 * event's raw X and Y.
	 */
	private static boolean isInView(MotionEvent e, View v) {
		Rect frame = new Rect();
        int[] location = new int[2]; 
        v.getLocationOnScreen(location);
        int vLeft = location[0]; 
        int vRight = vLeft + v.getWidth();  
        int vTop = location[1]; 
        int vBottom = vTop + v.getHeight(); 
        frame.set(vLeft, vTop, vRight, vBottom);
        return frame.contains((int)e.getRawX(), (int)e.getRawY());
	}
	
	final HorizontalListView listView;
	
	HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown();
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		int count = listView.getChildCount();
		View item = null;
		for(int index = 0; index < count; index++) {
			item = listView.getChildAt(index);
			if(isInView(e, item)) {
				if(listView.onItemLongClickListener != null) {
					// Example: with leftViewIndex -1 and the hit on child index 1, the reported
					// position is 1 and the id comes from adapter.getItemId(1).
					listView.onItemLongClickListener.onItemLongClick(listView, item, listView.leftViewIndex + 1 + index, listView.adapter.getItemId(index + (listView.leftViewIndex + 1)));
				}
				// Stops at the first child that contains the point.
				break;
			}
		}
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.handleFling(velocityX);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// nextX is changed while holding the list view's monitor.
		synchronized (listView) {
			// GestureDetector reports distanceX as previous X minus current X, so a 30 px leftward
			// drag raises nextX by 30 before requestLayout.
			listView.nextX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (isInView(e, child)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener.onItemClick(listView, child,
							listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				// The click and selected listeners receive the same position and id.
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child,
							listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}
		}
		// Returns true even when no child was hit.
		return true;
	}
}
