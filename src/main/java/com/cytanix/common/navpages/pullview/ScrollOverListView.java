/*
 * ListView that offers touch gestures to a PullHelper, so pulls past the top or bottom edge can be
 * taken over instead of scrolling. On each move it measures the raw-Y change since the last event
 * and offers it first to onPull. It then calls onTopPull when the first item is at or before
 * headPosition, flush with the top padding and moving down, or onBottomPull when the last rows are
 * visible and moving up. A true result consumes the event; otherwise the list scrolls normally.
 */
package com.cytanix.common.navpages.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollOverListView extends ListView
{
	private final String tag = "ScrollOverListView";
	
	private int lastY;
	private int headPosition;
	private int footerCount;
	private boolean pullEnabled = true;

	private PullHelper pullHelper = new PullHelperImpl(this);
	
	private OnTouchListener touchListener;
	
	public ScrollOverListView(Context context)
	{
		super(context);
		resetPosition();
	}

	public ScrollOverListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resetPosition();
	}

	public ScrollOverListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		resetPosition();
	}

	private void resetPosition()
	{
		headPosition = 0;
		footerCount = 0;
	}
	
	public final void setPullHelper(PullHelper pullHelper) {
		this.pullHelper = pullHelper;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch listener, when set, sees every event before any pull handling, and its return
		// value is ignored.
		if (touchListener != null) {
			touchListener.onTouch(this, ev);
		}
		boolean result = true;
		if (!pullEnabled) {
			result = super.onTouchEvent(ev);
		}
		else {
			int action = ev.getAction();
			int newY = (int) ev.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = newY;
				pullHelper.onTouchDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				int childCount = getChildCount();
				// With no children there are no edges to measure, so default handling applies.
				if (childCount == 0) {
					return super.onTouchEvent(ev);
				}

				boolean toBeEaten = false;
				// Footer rows are excluded: with 20 adapter rows and 1 footer, the bottom check
				// needs firstIndex + childCount >= 19.
				int dunmmy_countItems = getAdapter().getCount() - footerCount;
				int distance = newY - lastY;
				int firstV = getChildAt(0).getTop();
				int listPaddingTop = getListPaddingTop();
				int lastV = getChildAt(childCount - 1).getBottom();
				// This is the y of the inner bottom edge (height minus bottom padding); lastV at
				// or above it means the last child is fully shown.
				int listPaddingBottom = getHeight() - getPaddingBottom();
				int firstIndex = getFirstVisiblePosition();
				// Updated before the helper calls, so an early return still measures the next
				// delta from this event.
				lastY = newY;

				if (pullHelper.onPull(ev, distance)){
					return true;
				}
				
				// 检测到顶部而且是往下拉
				if (firstIndex <= headPosition && firstV >= listPaddingTop
						&& distance > 0) {
					if (pullHelper.onTopPull(distance)) {
						toBeEaten = true;
					}
				}
				else if (firstIndex + childCount >= dunmmy_countItems
						&& lastV <= listPaddingBottom && distance < 0) {
					if (pullHelper.onBottomPull()) {
						toBeEaten = true;
					}
				}
				if (toBeEaten) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// If the helper consumes the release, the list itself never receives ACTION_UP.
				if (pullHelper.onTouchUp()) {
					lastY = newY;
					return true;
				}
				break;
			}
			lastY = newY;
			result = super.onTouchEvent(ev);
		}
		return result;
	}
}
