/*
 * Draws a translucent mask over the whole view, leaving a centred crop window with a 1 px white
 * border. The window keeps the clipWidth to clipHeight ratio and is sized to about three quarters
 * of the view. It also publishes clip edges computed from the view size.
 */
package com.cytanix.util.widget.picture.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

	public int clipLeft;
	public int clipTop;
	public int clipRight;
	public int clipBottom;
	/**
	 * These are read as an aspect ratio and overwritten with the on-screen size on each draw, so
	 * later draws reuse that ratio apart from rounding.
	 */
	public float clipWidth;
	public float clipHeight;
	
	public ClipView(Context context) {
		super(context);
	}
	
	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = getWidth();
		int height = getHeight();
		
		if (clipWidth > clipHeight) {
			// In landscape, the window is three quarters of the view width. A ratio of 400:300 in
			// an 800 px wide view gives 600 by 450.
			float rate = clipHeight / clipWidth;
			clipWidth = width - (width / 4);
			clipHeight = (int) (clipWidth * rate);
		} else if (clipWidth < clipHeight) {
			float rate = clipWidth / clipHeight;
			// In portrait, the width is capped both by three quarters of the view width and by
			// three quarters of the height times the ratio. A 3:4 ratio in an 800x1200 view gives
			// min(600, 675) = 600, so the window is 600 by 800.
			clipWidth = Math.min(width - (width / 4), (int) ((height - (height / 4)) * rate));
			clipHeight = (int) (clipWidth / rate);
		} else if (clipWidth == clipHeight) {
			clipWidth = width - (width / 4);
			clipHeight = clipWidth;
		}
		
		maskPaint.setColor(0xAA000000);
		// Four rectangles, above, left, right and below the window, form the mask.
		canvas.drawRect(0, 0, width, (height - clipHeight) / 2, maskPaint);
		canvas.drawRect(0, (height - clipHeight) / 2, (width - clipWidth) / 2, (height - clipHeight) / 2 + clipHeight, maskPaint);
		canvas.drawRect((width - clipWidth) / 2 + clipWidth, (height - clipHeight) / 2, width, (height - clipHeight) / 2 + clipHeight, maskPaint);
		canvas.drawRect(0, (height - clipHeight) / 2 + clipHeight, width, height, maskPaint);
		
		maskPaint.setColor(0xFFFFFFFF);
		canvas.drawRect((width - clipWidth) / 2 - 1, (height - clipHeight) / 2 - 1, (width - clipWidth) / 2 + clipWidth + 1, (height - clipHeight) / 2, maskPaint);//top
		canvas.drawRect((width - clipWidth) / 2 - 1, (height - clipHeight) / 2, (width - clipWidth) / 2, (height - clipHeight) / 2 + clipHeight, maskPaint);// left
		canvas.drawRect((width - clipWidth) / 2 + clipWidth, (height - clipHeight) / 2, (width - clipWidth) / 2 + clipWidth + 1, (height - clipHeight) / 2 + clipHeight, maskPaint);// right
		canvas.drawRect((width - clipWidth) / 2, (height - clipHeight) / 2 + clipHeight, (width - clipWidth) / 2 + clipWidth + 1, (height - clipHeight) / 2 + clipHeight + 1, maskPaint);// bottom
		
		// These edges depend only on the view size, not on the window drawn: a square half the
		// height wide, centred. An 800x1200 view gives left 100, top 300, right 700 and bottom
		// 900.
		clipLeft = (width - height / 2) / 2;
		clipTop = height / 4;
		clipRight = (width + height / 2) / 2;
		clipBottom = height * 3 / 4;
	}
	
	private Paint maskPaint = new Paint();
}
