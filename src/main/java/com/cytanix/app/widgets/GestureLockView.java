package com.cytanix.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3 x 3 gesture lock: a finger drawn across the points joins them in order; when it lifts, the
 * listener gets the points as a string of their indices ("0".."8", row by row) and the drawing
 * clears.
 */
public class GestureLockView extends View {

	public interface OnGestureListener {
		void onGestureFinish(String pattern);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StringBuilder pattern = new StringBuilder();
	private OnGestureListener listener;

	public GestureLockView(Context context) {
		super(context);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	/** The point under (x, y), or -1 when the finger is not near one. */
	private int pointAt(float x, float y) {
		float cell = cell();
		if (cell <= 0) {
			return -1;
		}
		int col = (int) (x / cell);
		int row = (int) (y / cell);
		if (col < 0 || col > 2 || row < 0 || row > 2) {
			return -1;
		}
		float dx = x - (col + 0.5f) * cell;
		float dy = y - (row + 0.5f) * cell;
		return dx * dx + dy * dy <= cell * cell / 9f ? row * 3 + col : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pattern.setLength(0);
			// fall through: the point pressed counts
		case MotionEvent.ACTION_MOVE:
			int point = pointAt(event.getX(), event.getY());
			if (point >= 0 && pattern.indexOf(String.valueOf(point)) < 0) {
				pattern.append(point);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			String result = pattern.toString();
			pattern.setLength(0);
			invalidate();
			if (listener != null && result.length() > 0) {
				listener.onGestureFinish(result);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cell();
		for (int i = 0; i < 9; i++) {
			paint.setColor(pattern.indexOf(String.valueOf(i)) >= 0 ? Color.BLUE : Color.GRAY);
			canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell / 6f, paint);
		}
	}
}
