/*
 * A ListView meant to sit inside a ScrollView. onMeasure replaces the height spec with a very
 * large AT_MOST limit, so the list measures tall enough for all its rows. dispatchTouchEvent
 * swallows move events while touchBlocked is false.
 */
package com.cytanix.app.yuche;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 重写listview，使其完全显示。如果包含在ScrollView中，最好使用此类，而不用原生ListView。
 * 滑动事件不向下分发。
 */

public class YucheListView extends ListView {
	
	public YucheListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
    private boolean measuring = false;

    private boolean touchBlocked = false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Move events return true without reaching the list, so it does not scroll itself; other
		// actions pass through.
		if (touchBlocked || event.getAction() != MotionEvent.ACTION_MOVE) {
			return super.dispatchTouchEvent(event);
		}
		return true;
	}

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        // The shift keeps the size within the 30 bits a MeasureSpec gives to size, since its top
        // two bits hold the mode: 2147483647 >> 2 is 536870911.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
