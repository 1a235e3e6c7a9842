/*
 * TextView that consumes only touches landing on a link; HighlightLinkMovement clears linkTouched
 * on each event and sets it when a span is hit.
 */
package com.cytanix.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class WordsTextView extends TextView {

	public boolean linkTouched = false;

	public WordsTextView(Context context) {
		super(context);
	}

	public WordsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean touched = super.onTouchEvent(event);
		// super runs first, so the movement method still sees the event; returning false lets
		// parents handle touches off links.
		if (!linkTouched) {
			return false;
		}
		return touched;
	}
	
}
