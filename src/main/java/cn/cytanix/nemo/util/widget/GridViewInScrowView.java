/*
 * GridView that measures every row at full height, so all items show at once inside an outer
 * scrolling parent.
 */
package cn.cytanix.nemo.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在在Scrow中的GridView,该控件只适合所有数据一次性展现
 */
public class GridViewInScrowView extends GridView
{

	public GridViewInScrowView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewInScrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInScrowView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits beside a MeasureSpec's mode bits; AT_MOST
		// lets GridView grow to fit all rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
