/*
 * Draws a fixed-height coloured bar that slides under a row of equal-width tabs. setTabCount must
 * be called before updatePosition; otherwise tab width is 0 and the bar stays at the padding.
 */
package com.cytanix.app.fishWood;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

public class WoodFishIndicator extends View {
	private int screenWidth;
	private float offset;
	private float tabWidth;
	private float padding;
	private float indicatorWidth;
	private Paint paint = new Paint();
	
	public WoodFishIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.woodfish_count_title_item));
		screenWidth = DateUtils.getScreenWidth(context);
	}

	public final void setPadding(float padding) {
		this.padding = padding;
	}
	
	/**
	 * Integer division before the cast: width 1080 and 4 tabs gives 270. A count of 0 throws
	 * ArithmeticException.
	 */
	public final void setTabCount(int count) {
		tabWidth = (float) (screenWidth / count);
	}
	
	public final void updatePosition(int position, float offset) {
		// Fractional scroll becomes pixels, e.g. position 1 with offset 0.5 and tab width 270
		// gives 405.
		this.offset = (position + offset) * tabWidth;
		invalidate();
	}

	public final void setIndicatorWidth(float indicatorWidth) {
		this.indicatorWidth = indicatorWidth;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float left = this.offset + padding;
		float right = padding + this.offset;
		// The bar is 20 px tall and indicatorWidth wide, starting padding past the scroll offset.
		canvas.drawRect(left, 0, indicatorWidth + right, 20F, paint);
	}
}
