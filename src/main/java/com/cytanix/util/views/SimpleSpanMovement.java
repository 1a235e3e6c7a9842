/*
 * Link movement method that tints a ClickableSpan with selectedColor while it is pressed, then
 * back to normalColor on release or cancel. The span's onClick fires only when the press lasted
 * under 500 ms. One shared instance keeps the last down time and down point, and the UP and CANCEL
 * branches depend on them. All other actions go to LinkMovementMethod.
 */
package com.cytanix.util.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/*点哪高亮哪（按下超过500毫秒后抬起不触发点击）*/
public final class SimpleSpanMovement extends LinkMovementMethod {
	
	private static SimpleSpanMovement instance;
	/**
	 * The colours are public and must be set by the caller. If left unset they are 0.
	 */
	public int normalColor;
	public int selectedColor;

	private long lastDownTime;
	private int downX;
	private int downY;
	
	public static SimpleSpanMovement getInstance() {
		if (instance == null)
			instance = new SimpleSpanMovement();
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean handled = false;

		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			// Converts the touch point from view coordinates into layout coordinates by removing
			// the padding and adding the scroll offset.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			
			// A cancel event's own point is replaced by the one saved on DOWN, so the span that
			// was highlighted is the one that gets reset.
			if (action == MotionEvent.ACTION_CANCEL) {
				x = downX;
				y = downY;
			}
			
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			
			// All spans covering the touched offset are collected, but only the first is used.
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// For example, down at 1000 and up at 1400 gives 400, so the span fires. Up at
					// 1600 only clears the highlight.
					if (System.currentTimeMillis() - lastDownTime < 500) {
						buffer.setSpan(new BackgroundColorSpan(normalColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						link[0].onClick(widget);
					} else {
						buffer.setSpan(new BackgroundColorSpan(normalColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					// Each highlight adds a new BackgroundColorSpan over the span's range. Earlier
					// background spans are not removed.
					buffer.setSpan(new BackgroundColorSpan(selectedColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					lastDownTime = System.currentTimeMillis();
					downX = x;
					downY = y;
				} else {
					buffer.setSpan(new BackgroundColorSpan(normalColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Touches on a span are consumed. Touches off a span for these three actions
				// return false.
				handled = true;
			}
		} else {
			handled = super.onTouchEvent(widget, buffer, event);
		}
		return handled;
	}
}
