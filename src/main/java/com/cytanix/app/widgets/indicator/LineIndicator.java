/*
 * Draws a 20-pixel-tall bar under a row of equal-width tabs spanning the screen width, moved by
 * setScrollPosition from the pager's position and fraction.
 */
package com.cytanix.app.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.R;

public class LineIndicator extends View {
	private Paint paint;
	private float indicatorX;
	private float lineWidth;
	private float offset;
	private float itemWidth;
	private int screenWidth;

	public LineIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.initPaint(R.color.menu_text_blue);

		screenWidth = DeviceUtil.getScreenWidth();
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setTabCount(int tabCount) {
		// Integer division: a 1080 px screen over 7 tabs gives 154, and 0 tabs throws
		// ArithmeticException; call this before setScrollPosition, as itemWidth is 0 until then.
		itemWidth = screenWidth / tabCount;
	}

	public void setScrollPosition(int position, float positionOffset) {
		// Example: itemWidth 360, position 1 and fraction 0.5 put indicatorX at 540, then redraw.
		indicatorX = (position + positionOffset) * itemWidth;
		invalidate();
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void initPaint(int resColor) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(resColor));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// offset shifts the bar within the tab, its width is lineWidth, and its height is fixed at
		// 20 pixels.
		canvas.drawRect(indicatorX + offset, 0, indicatorX + offset + lineWidth, 20, paint);
	}
}
