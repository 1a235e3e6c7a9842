/*
 * A ListView that, on each touch-down over a row, swaps its selector drawable to match where that
 * row sits, so the pressed highlight uses a top, middle, bottom or single-row background.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.app.R;

public  class CornerListView extends ListView {
	public CornerListView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int itemnumber = pointToPosition(x, y);
			if (itemnumber == AdapterView.INVALID_POSITION) {
				break;
			} else {
				// With four rows, position 0 gets the top selector, position 3 the bottom, and 1
				// and 2 the middle. A one-row list matches both ends and gets the outside
				// drawable.
				if (itemnumber == 0) {
					if (itemnumber == (getAdapter().getCount() - 1)) {
						setSelector(R.drawable.yuyou_shezhi_bg_outside);
					} else {
						setSelector(R.drawable.yuyou_shezhi_bg_top);
					}
				} else if (itemnumber == getAdapter().getCount() - 1) {
						setSelector(R.drawable.yuyou_shezhi_bg_bottom);
				} else {
					setSelector(R.drawable.yuyou_shezhi_bg_mid);
				}
			}
			break;

		}
		return super.onInterceptTouchEvent(ev);
	}
}
