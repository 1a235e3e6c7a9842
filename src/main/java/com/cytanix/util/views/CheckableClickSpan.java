/*
 * A clickable text span that paints itself in a settable colour, optionally underlined, and passes
 * each accepted click to a SpanClickListener. The listener receives the string, position, exchange
 * array and checkable flag the span was built with, plus the click type that a movement method
 * sets just before calling onClick. A tap that comes less than 800 ms after the last accepted one
 * is dropped.
 */
package com.cytanix.util.views;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

public final class CheckableClickSpan extends ClickableSpan {
	private boolean checkable;
	private SpanClickListener listener;
	private SpannableString ss;
	private int position;
	private Object[] exchange;
	private int start;
	private int end;
	private long lastClickTime;
	private int clickType;
	private int color;
	private boolean underlined;
	
	public CheckableClickSpan(SpanClickListener listener, SpannableString ss, int position, Object[] exchange) {
		// Spans built through this constructor are checkable by default.
		this(listener, ss, position, exchange, true);
	}
	
	public CheckableClickSpan(SpanClickListener listener, SpannableString ss, int position, Object[] exchange, boolean checkable) {
		this.ss = ss;
		this.exchange = exchange;
		this.position = position;
		this.listener = new WeakReference<SpanClickListener>(listener).get();
		this.checkable = checkable;
		// This colour applies until setColor is called, and text is not underlined unless
		// setUnderlined(true) is called.
		this.color = 0xFF00699A;
		this.underlined = false;
	}

	public void setColor(int color) {
		this.color = color;
	}
	
	public void setUnderlined(boolean b) {
		this.underlined = b;
	}

	public boolean isCheckable() {
		return checkable;
	}

	public int getStart() {
		return start;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public int getEnd() {
		return end;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	@Override
	public void onClick(View widget) {
		long millis = System.currentTimeMillis();
		// A tap counts as a repeat when it comes 1 to 799 ms after the last accepted click. For
		// example, last at 10000 and now at 10500 gives 500, so the tap is ignored. A gap of zero
		// or less is accepted.
		boolean twiceClick = (millis - lastClickTime > 0  && millis - lastClickTime < 800);
		if (!twiceClick) {
			// Only accepted clicks move the reference time, so a burst of ignored taps doesn't
			// keep extending the blocked window.
			lastClickTime = millis;
			listener.onSpanClickDetailed(widget, ss, position, exchange, checkable, clickType);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour and underline flag are applied each time the span's text is drawn.
		ds.setColor(color);
		ds.setUnderlineText(underlined);
	}

}
