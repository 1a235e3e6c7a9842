/*
 * TextView that builds name, reply and content text as spannables: a clickable name, for replies a
 * plain reply word and a clickable reply target, a separator, and content whose URLs become
 * clickable. Spans are CheckableClickSpan objects created with this view as their
 * SpanClickListener, and this view forwards clicks to the SpanClickCallback from setActionHandler.
 * Span color, underline, reply word and separator must be set before the text is built, because
 * each span gets the current values when it is created.
 */
package com.cytanix.util.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextView extends TextView implements SpanClickListener {
	
	private final String tag = "MyTextView";

	private SpanClickCallback actionHandler;

	private int spanColor;

	private boolean spanUnderline;
	
	private int pressedColor;
	
	private int highlightColor;
	
	private String replyText;
	
	private boolean showSeparator = true;
	
	private Context context;
	
	boolean clickHandled = false;
	
	LongClickCallback textListener;
	MyTextClickCallback linkListener;

	public MyTextView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	/**
	 * Defaults: gray pressed color and the default reply word. Click and long-click listeners are
	 * attached here.
	 */
	private void init() {
		pressedColor = Color.GRAY;
		replyText = "回复";
		setOnClickListener(new MyTextClickListener(this));
		setOnLongClickListener(new MyTextLongClickListener(this));
	}

	// 重置点击已处理标记
	static boolean resetClickHandled(MyTextView view, boolean value) {
		view.clickHandled = false;
		return false;
	}
	
	private SpannableString linkifyUrls(SpannableString ss, Object[] objects) {
		// Matches an optional scheme or www prefix, then a lazy run of non-whitespace characters
		// outside the CJK range, a dot, one of the listed top-level domains, an optional port and
		// optional path segments; the pattern is compiled on each call.
		String rex = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr)(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}";
		Pattern p = Pattern.compile(rex);
		Matcher m = p.matcher(ss);
		// Spans are set on ss itself, so the caller's SpannableString is changed and then
		// returned.
		while (m.find()) {
			SpannableString url = new SpannableString(m.group());
			CheckableClickSpan urlSpan = new CheckableClickSpan(this, url, 2, objects);
			ss.setSpan(urlSpan, m.start(), m.end(),	Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			urlSpan.setColor(spanColor);
		}
		return ss;
	}
	
	/**
	 * Applies only to spans created afterwards by setTwoPartText or setLinkText.
	 */
	public final void setSpanColor(int spanColor) {
		this.spanColor = spanColor;
	}
	
	/**
	 * Type 0 builds name, ': ', content; type 1 builds name, reply word, reply, ': ', content; any
	 * other type leaves the view empty. Name and reply are changed in place by receiving their
	 * spans.
	 */
	public final void setTwoPartText(SpannableString name, SpannableString reply, SpannableString content, int type, Object[] objects) { 
		// Text is cleared first, so a null name or reply returns with an empty view and without
		// setting the movement method.
		setText("");
		SpannableStringBuilder mssb = new SpannableStringBuilder();
		if (type == 0) {
			if(name == null) {
				return;
			}
			CheckableClickSpan oSpan = new CheckableClickSpan(this, name, 0, objects);
			name.setSpan(oSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			oSpan.setColor(spanColor);
			oSpan.setUnderlined(spanUnderline);
			mssb.append(name);
			
			if (showSeparator) {
				SpannableString sepSpan = new SpannableString(": ");
				mssb.append(sepSpan);
			}
			if(!TextUtils.isEmpty(content)) {
				mssb.append(linkifyUrls(content, objects));
			}
		} else if (type == 1) {
			if(name == null || reply == null) {
				return;
			}
			CheckableClickSpan oSpan = new CheckableClickSpan(this, name, 0, objects);
			name.setSpan(oSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			oSpan.setColor(spanColor);
			oSpan.setUnderlined(spanUnderline);
			
			CheckableClickSpan dSpan = new CheckableClickSpan(this, reply, 1, objects);
			reply.setSpan(dSpan, 0, reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			dSpan.setColor(spanColor);
			dSpan.setUnderlined(spanUnderline);
			
			mssb.append(name);
			// The reply word gets no span, so only the two names around it are clickable.
			SpannableString dd = new SpannableString(replyText);
			mssb.append(dd);
			mssb.append(reply);
			
			if (showSeparator) {
				SpannableString sepSpan = new SpannableString(": ");
				mssb.append(sepSpan);
			}
			if(!TextUtils.isEmpty(content)) {
				mssb.append(linkifyUrls(content, objects));
			}
		}
		setText(mssb);
		// Colors are written on the single shared SimpleSpanMovement, so the latest call's values
		// apply to every view using it.
		SimpleSpanMovement.getInstance().normalColor = highlightColor;
		SimpleSpanMovement.getInstance().selectedColor = pressedColor;
		setMovementMethod(SimpleSpanMovement.getInstance());
	}
	
	public final void setLinkText(SpannableString content, Object[] objects) {
		setText(linkifyUrls(content, objects));
		SimpleSpanMovement.getInstance().normalColor = highlightColor;
		SimpleSpanMovement.getInstance().selectedColor = pressedColor;
		setMovementMethod(SimpleSpanMovement.getInstance());
	}

	@Override
	public final void onSpanClickDetailed(View widget, SpannableString clickSpan, int index, Object[] objects, boolean isImage, int clickType) {
		// The flag is set before delegating and reset through resetClickHandled. setActionHandler must
		// be called before any span is clicked, because there is no null check.
		clickHandled = true;
		actionHandler.onSpanClick(widget, clickSpan, index, objects);
	}

	public final void setActionHandler(SpanClickCallback actionHandler) {
		this.actionHandler = actionHandler;
	}

	public final void setReplyText(String replyText) {
		this.replyText = replyText;
	}

	/**
	 * Any call turns the separator off for later texts; the argument is not read.
	 */
	public final void hideSeparator(boolean showSeparator) {
		this.showSeparator = false;
	}
}
