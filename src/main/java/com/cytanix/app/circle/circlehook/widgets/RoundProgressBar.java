/*
 * Draws a round progress indicator, starting with a background ring. Style 0 adds a stroked arc
 * with a centred percentage, style 1 a filled wedge; both start at angle 0 and sweep progress/max
 * of a full turn. Colours, sizes, max, the text flag and style are read once, by index, from
 * styled attributes in the constructor. setProgress clamps to max and asks for a redraw through
 * postInvalidate.
 */
package com.cytanix.app.circle.circlehook.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cytanix.app.StyleableAttrs;

/** 圆形的进度条
 * 
 */
public class RoundProgressBar extends View {
	private Paint paint;
	private int progressColor;
	private int backgroundColor;
	private int textColor;
	private float strokeWidth;
	private float textSize;
	
	private int max;
	private int progress;
	private boolean showText;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		paint = new Paint();
		
		// Indices 0 to 7 are background colour, progress colour, stroke width, text colour, text
		// size, max, show-text flag and style; the given defaults apply when an attribute is
		// absent.
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundProgressBar);
		backgroundColor = array.getColor(0, Color.parseColor("#eeeeee"));
		progressColor = array.getColor(1, Color.parseColor("#16a8ef"));
		textColor = array.getColor(3, Color.GREEN);
		textSize = array.getDimension(4, 15f);
		
		strokeWidth = array.getDimension(2, 5f);
		max = array.getInteger(5, 100);
		showText = array.getBoolean(6, true);
		style = array.getInt(7, 0);
		array.recycle();
	}
	
	public synchronized void setMax(int max) {
		// 0 is allowed and the arc drawing guards against it; changing max does not trigger a
		// redraw by itself.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		} else {
			this.max = max;
		}
	}
	
	public synchronized void setProgress(int progress) {
		// Negative values throw; larger ones are clamped, e.g. with max 100, setProgress(150)
		// stores 100.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width sets both centre coordinates. The radius is inset by half the stroke so the ring
		// fits: width 100, stroke 5 gives centre 50, radius (int) 47.5 = 47.
		int center = getWidth() / 2;
		int radius = (int) (center - strokeWidth / 2);
		//draw background circle
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);
		
		paint.setStrokeWidth(0);
		
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Float division then truncation: progress 37 of max 200 gives 18.5, shown as 18%.
		int percent = (int) (((float)progress / max) * 100);
		float textWidth = paint.measureText(percent+"%");
		
		//draw progress text
		if (showText && percent != 0 && style == 0) {
			// Offsetting the baseline by half the text size places the text roughly at the
			// vertical centre.
			canvas.drawText(percent+"%", center - textWidth / 2, center + textSize / 2, paint);
		}
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(progressColor);
		RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
		switch (style) {
			case 0:
				paint.setStyle(Paint.Style.STROKE);
				// Integer sweep in degrees from 3 o'clock, clockwise: 360 * 37 / 200 = 66.
				canvas.drawArc(rectF, 0, max == 0 ? 0 : 360 * progress / max, false, paint);
				break;
			case 1:
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				if (progress != 0 && max != 0) {
					// useCenter true closes the arc through the centre, giving a pie wedge instead
					// of a ring segment.
					canvas.drawArc(rectF, 0, 360 * progress / max, true, paint);				
				}
				break;
		}
		
	}

}
