/*
 * Link movement method for CheckableClickSpan text. On DOWN it highlights the span and records the
 * time and point. On UP it sets click type 0 for a press under 500 ms, or 1 for a longer one.
 * Checkable spans fire on every UP, are highlighted over their own range and keep the selection.
 * Other spans fire only on short presses, are highlighted over the start and end stored on the
 * span, and lose the selection. Except when a checkable span is hit, the event is then also passed
 * to LinkMovementMethod.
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

/*点哪高亮哪*/
public final class ToggleSpanMovement extends LinkMovementMethod{

	private static ToggleSpanMovement instance;
	public int normalColor;
	public int selectedColor;
	
	private long lastDownTime;
	private int downX;
	private int downY;
	
	public static ToggleSpanMovement getInstance() {
		if (instance == null)
			instance = new ToggleSpanMovement();
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			
			// On cancel, the point saved on DOWN is used so that the same span is reset.
			if (action == MotionEvent.ACTION_CANCEL) {
				x = downX;
				y = downY;
			}
			
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
			
			// Only a CheckableClickSpan under the touch gets this handling. Any other span goes
			// straight to LinkMovementMethod.
			if (link.length != 0 && link[0] != null && link[0] instanceof CheckableClickSpan) {
				CheckableClickSpan cspan = (CheckableClickSpan) link[0];
				if (cspan.isCheckable()) {
					
					if (action == MotionEvent.ACTION_UP) {
						// Short and long presses both call onClick here, and the click type tells
						// them apart. For example, down at 0 and up at 700 gives type 1.
						if (System.currentTimeMillis() - lastDownTime < 500) {
							// A colour of 0 is fully transparent, which clears the visible
							// highlight.
							buffer.setSpan(new BackgroundColorSpan(0), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							cspan.setClickType(0);
							link[0].onClick(widget);
							
						} else {
							buffer.setSpan(new BackgroundColorSpan(0), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							cspan.setClickType(1);
							link[0].onClick(widget);
						}
					} else if (action == MotionEvent.ACTION_DOWN) {
						buffer.setSpan(new BackgroundColorSpan(selectedColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
						lastDownTime = System.currentTimeMillis();
						downX = x;
						downY = y;
					} else {
						buffer.setSpan(new BackgroundColorSpan(0), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Returning here keeps a checkable span's events away from LinkMovementMethod.
					return true;
					
				} else {
					if (action == MotionEvent.ACTION_UP) {
						if (System.currentTimeMillis() - lastDownTime < 500) {
							cspan.setClickType(0);
							link[0].onClick(widget);
						} else {
							// A long press on a non-checkable span only records type 1 and does
							// not fire.
							cspan.setClickType(1);
						}
						// Uses the range stored on the span, so setStart and setEnd must be called
						// before touches arrive.
						buffer.setSpan(new BackgroundColorSpan(0), cspan.getStart(), cspan.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (action == MotionEvent.ACTION_DOWN) {
						lastDownTime = System.currentTimeMillis();
						downX = x;
						downY = y;
						buffer.setSpan(new BackgroundColorSpan(selectedColor), cspan.getStart(), cspan.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						buffer.setSpan(new BackgroundColorSpan(0), cspan.getStart(), cspan.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Removing the selection keeps a non-checkable span from staying selected.
					Selection.removeSelection(buffer);
				}
			}
		}
		// Also reached for other actions and when no CheckableClickSpan is under the touch.
		return super.onTouchEvent(widget, buffer, event);
	}
}
