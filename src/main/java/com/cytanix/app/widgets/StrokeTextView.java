/*
 * Draws text with an outline by keeping a second, unattached TextView whose paint uses STROKE
 * style in the stroke colour and width. onDraw paints that outline copy first and then the normal
 * fill text on top of it. The copy exists only when the stroke flag attribute is true. Each
 * override mirrors this view's layout params, text, measurement and bounds onto the copy so both
 * renderings line up.
 */
package com.cytanix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.StyleableAttrs;

/**
 * 描边字
 */
public class StrokeTextView extends TextView {

	/**
	 * Outline copy; it stays null unless hasStroke is true, so every use is guarded by that flag.
	 */
	private TextView strokeView = null;

	private int strokeWidth = 0;
	private boolean hasStroke = false;
	private int strokeColor = 0;
	private boolean fakeBold = false;

	public StrokeTextView(Context context) {
		super(context);
		
		// This constructor passes null attrs, so readAttributes leaves hasStroke false and no
		// outline copy is created.
		readAttributes(context, null);
		if (hasStroke) {
			strokeView = new TextView(context);
		}
		applyStroke();

	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		readAttributes(context, attrs);
		if (hasStroke) {
			strokeView = new TextView(context, attrs);
		}
		applyStroke();

	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		readAttributes(context, attrs);
		if (hasStroke) {
			strokeView = new TextView(context, attrs, defStyle);
		}
		applyStroke();
	}

	/**
	 * Must run after readAttributes and after strokeView is built; gravity is copied so the
	 * outline aligns with this view's own text.
	 */
	private void applyStroke() {
		if (hasStroke) {
			TextPaint tp = strokeView.getPaint();
			tp.setStrokeWidth(strokeWidth);
			tp.setStyle(Paint.Style.STROKE);
			strokeView.setTextColor(strokeColor);
			strokeView.setGravity(getGravity());
		}
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		// Any failure while reading attributes is swallowed, leaving the defaults: no stroke,
		// width 0, colour 0.
		try {
			if (attrs != null) {
				TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.STROKE_TEXT_VIEW);
				hasStroke = a.getBoolean(1, false);
				if (hasStroke) {
					// Styleable indexes are 0 width, 1 flag, 2 colour, 3 fake-bold; the dimension
					// is truncated to whole pixels, e.g. 2.7px becomes 2.
					strokeWidth = (int) a.getDimension(0, 0);
					// A missing colour defaults to -1, which as ARGB is opaque white.
					strokeColor = a.getColor(2, -1);
					fakeBold = a.getBoolean(3, false);
				}
				a.recycle();
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (hasStroke) {
			// Fake bold also switches this view's own fill paint to FILL_AND_STROKE with width 2,
			// thickening the inner text as well as the outline.
			if(fakeBold){
				strokeView.getPaint().setFakeBoldText(true);
				Paint paint = this.getPaint();
				paint.setFakeBoldText(true);
				paint.setStrokeWidth(2);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setFakeBoldText(true);
			}
			// The outline is drawn before super.onDraw so the fill text covers its inner half.
			strokeView.draw(canvas);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (hasStroke) {
			// The copy has no parent, so it is given exactly this view's coordinates.
			strokeView.layout(left, top, right, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasStroke) {
			CharSequence charSequence = strokeView.getText();
			// Text is synced here rather than in setText, so a change reaches the outline on the
			// next measure pass; postInvalidate requests a redraw with the new outline text.
			if (charSequence == null || !charSequence.equals(this.getText())) {
				strokeView.setText(getText());
				postInvalidate();
			}

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// The copy is measured with the same specs so its text layout matches this view's.
			strokeView.measure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		if (hasStroke) {
			strokeView.setLayoutParams(params);
		}
	}


}
