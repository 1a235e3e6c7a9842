/*
 * Custom view drawing a row of pointCount (10) gap-by-gap squares, the first filledCount in
 * filledColor and the rest in emptyColor. The constructor reads the count, colors, point size and
 * gap from the theme's styled attributes, builds both paints, then precomputes the rectangles that
 * onDraw paints by index.
 */
package com.cytanix.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.cytanix.util.StyleableArrays;

public class LifetPoint extends View {
	
	private Paint filledPaint;
	private Paint emptyPaint;
	private int pointCount = 10;
	private int filledCount;
	private float pointSize;
	private float pointGap;
	private int filledColor;
	private int emptyColor;
	private List<Rect> rects;

	public LifetPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableArrays.gridAttrs, 0, 0);
		// Indices 0 to 4 follow the gridAttrs order; defaults are 10 filled, green, gray, 10 px
		// size and 18 px gap.
		filledCount = array.getInt(0, 10);
		filledColor = array.getColor(1, Color.GREEN);
		emptyColor = array.getColor(2, Color.GRAY);
		pointSize = array.getDimension(3, 10);
		pointGap = array.getDimension(4, 18);
		array.recycle();
		
		getResources();
		
		filledPaint = new Paint();
		filledPaint.setColor(filledColor);
		
		emptyPaint = new Paint();
		emptyPaint.setColor(emptyColor);
		
		buildRects(filledCount);
	}
	
	private void buildRects(int drawCount) {
		rects = new ArrayList<Rect>();
		int size = Float.valueOf(pointSize).intValue();
		int gap = Float.valueOf(pointGap).intValue();
		// onDraw reads only the first pointCount rectangles, so the list must hold at least that
		// many.
		for(int i = 1; i <= pointCount + 1; i++) {
			Rect cr;
			if (i <= drawCount) {
				// For 1-based i the square spans x from size*i + gap*(i-1) to size*i + gap*i and y
				// from 0 to gap. With size 10 and gap 18, i=1 gives 10 to 28 and i=2 gives 38 to
				// 56.
				cr = new Rect(size * i + gap * (i - 1), 0, size * i + gap * (i), gap);
			} else {
				cr = new Rect(size * i + gap * (i - 1), 0, size * i + gap * (i), gap);
			}
			rects.add(cr);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(int i = 0; i < pointCount; i++) {
			// A filledCount above pointCount is not clamped; it simply fills every square.
			if (i < filledCount) {
				canvas.drawRect(rects.get(i), filledPaint);
			} else {
				canvas.drawRect(rects.get(i), emptyPaint);
			}
		}
	}
}
