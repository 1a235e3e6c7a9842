package com.cytanix.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that folds to 5 lines with a toggle below it ("全文" / "收起"). State 0: short enough, no
 * toggle; 1: collapsed; 2: expanded. ExpandToggleTask switches between 1 and 2.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	private static final int MAX_LINES = 5;

	final TextView contentView;
	final TextView toggleView;
	String expandText = "全文";
	String collapseText = "收起";
	int state;
	boolean expandFlag;
	/** true while a toggle is pending, so a second tap before it runs is ignored. */
	private boolean toggling;
	ExpandStateListener expandStateListener;
	LongClickHandler longClickHandler;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		contentView = new TextView(context);
		toggleView = new TextView(context);
		toggleView.setTextColor(0xFF576B95);
		toggleView.setVisibility(View.GONE);
		toggleView.setOnClickListener(this);
		contentView.setOnLongClickListener(new CollapsibleLongClickListener(this));
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	static void setToggling(CollapsibleTextView view, boolean toggling) {
		view.toggling = toggling;
	}

	@Override
	public void onClick(View v) {
		if (toggling) {
			return;
		}
		toggling = true;
		expandFlag = state == 1;
		post(new ExpandToggleTask(this));
	}

	/** Sets the text; the toggle appears once the text needs more than 5 lines. */
	public final void setContent(CharSequence text, TextView.BufferType type) {
		contentView.setText(text, type);
		contentView.post(new Runnable() {
			@Override
			public void run() {
				if (contentView.getLineCount() > MAX_LINES) {
					if (state == 0) {
						state = 1;
					}
					contentView.setMaxLines(state == 2 ? Integer.MAX_VALUE : MAX_LINES);
					toggleView.setText(state == 2 ? collapseText : expandText);
					toggleView.setVisibility(View.VISIBLE);
				} else {
					toggleView.setVisibility(View.GONE);
				}
			}
		});
	}

	public final void setText(CharSequence text) {
		setContent(text, TextView.BufferType.NORMAL);
	}

	/** The stored fold state of this row: 2 shows it expanded, anything else folded. */
	public final void setShowMore(int showMore) {
		state = showMore == 2 ? 2 : (showMore == 1 ? 1 : 0);
		contentView.setMaxLines(state == 2 ? Integer.MAX_VALUE : MAX_LINES);
	}

	public final void setOnContentClickListener(View.OnClickListener listener) {
		contentView.setOnClickListener(listener);
	}

	public final void setOnContentLongClickListener(LongClickHandler handler) {
		longClickHandler = handler;
	}

	public final void setSeekStateListener(ExpandStateListener listener) {
		expandStateListener = listener;
	}
}
