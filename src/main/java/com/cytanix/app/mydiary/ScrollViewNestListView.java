/*
 * Makes a ListView take the full height of all its rows, so it can sit inside a scrolling parent
 * without scrolling on its own.
 */
package com.cytanix.app.mydiary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollViewNestListView extends ListView {

	public ScrollViewNestListView(Context context) {
		super(context);
	}

	public ScrollViewNestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewNestListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting by two keeps the size inside the bits a MeasureSpec leaves for size, since its
		// top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
