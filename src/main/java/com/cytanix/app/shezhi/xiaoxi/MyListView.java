/*
 * A ListView that picks its selector drawable by row position on each touch-down, like
 * CornerListView but with other drawables, and that measures itself tall enough to show every row.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.app.R;

public  class MyListView extends ListView {
	public MyListView(Context context, AttributeSet attrs) {
		super(context,attrs);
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
				if (itemnumber == 0) {
					if (itemnumber == (getAdapter().getCount() - 1)) {
						setSelector(R.drawable.shezhi_tv_bg_whole);
					} else {
						setSelector(R.drawable.yuyou_shezhi_bt_top);
					}
				} else if (itemnumber == getAdapter().getCount() - 1) {
					setSelector(R.drawable.shezhi_tv_bg_bottom);
				} else {
					setSelector(R.drawable.shezhi_bg_02);
				}
			}
			break;

		}


		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部条目，不在列表内部滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size a measure spec can carry. With AT_MOST,
		// ListView sums all row heights instead of limiting itself to a scroll window.
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
