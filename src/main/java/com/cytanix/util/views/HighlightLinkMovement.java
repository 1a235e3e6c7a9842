/*
 * Link movement method that gives clickable spans a pressed highlight and fires a span only on a
 * quick tap. On DOWN over a span it paints a gray background, selects the span text and records
 * time and position; an UP within 300 ms calls the first span's onClick. Any UP or CANCEL over a
 * span paints a transparent background over it. Touches off every span clear the selection and go
 * to LinkMovementMethod. Through linkTouched it tells a WordsTextView whether a span was hit.
 */
package com.cytanix.util.views;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class HighlightLinkMovement extends LinkMovementMethod {
	
	private long downTime;
	private int downX;
	private int downY;
	
	private static HighlightLinkMovement instance;
	
	/**
	 * One shared instance, created on the first call, so downTime, downX and downY belong to
	 * whichever widget touched it last.
	 */
	public static HighlightLinkMovement getInstance() {
		if (instance == null) {
			instance = new HighlightLinkMovement();
		}
		return instance;
	}

	@Override
	public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean ret = false;
		
		if (widget instanceof WordsTextView) {
			((WordsTextView) widget).linkTouched = false;
		}
		
		int action = event.getAction();
		
		// Only DOWN, UP and CANCEL are hit-tested; MOVE and other actions go straight to
		// LinkMovementMethod and return its result.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Padding is removed and scroll is added, so the layout lookup below finds the
			// character under the finger.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();
			
			if (action == MotionEvent.ACTION_CANCEL) {//取消时使用按下时的坐标
				x = downX;
				y = downY;
			}

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] clickSpans = buffer.getSpans(off, off, ClickableSpan.class);

			if (clickSpans.length != 0) {//选中span的时候
				if (action == MotionEvent.ACTION_UP) {
					long now = System.currentTimeMillis();
					// Tap check: DOWN at t and UP at t+250 ms fires onClick; UP at t+400 ms only
					// repaints the span transparent.
					if (now - downTime < 300) {
						clickSpans[0].onClick(widget);
						buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(clickSpans[0]),
								buffer.getSpanEnd(clickSpans[0]),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(clickSpans[0]),
								buffer.getSpanEnd(clickSpans[0]),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					buffer.setSpan(new BackgroundColorSpan(Color.GRAY), buffer.getSpanStart(clickSpans[0]),
							buffer.getSpanEnd(clickSpans[0]),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					Selection.setSelection(buffer, buffer.getSpanStart(clickSpans[0]), buffer.getSpanEnd(clickSpans[0]));
					downTime = System.currentTimeMillis();
					downX = x;
					downY = y;
				} else {
					buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(clickSpans[0]),
							buffer.getSpanEnd(clickSpans[0]),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (widget instanceof WordsTextView) {
					((WordsTextView) widget).linkTouched = true;
				}
				ret = true;
			} else {//没选中span的时候
				// This method returns false even though super ran, so linkTouched stays false and
				// a WordsTextView will not consume the touch.
				Selection.removeSelection(buffer);
				super.onTouchEvent(widget, buffer, event);
				ret = false;
			}
		} else {
			ret = super.onTouchEvent(widget, buffer, event);
		}
		
		return ret;
	}

}
