package com.cytanix.app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * A text that shows at most mCollapsedLines lines while collapsed; when it is longer, the expand
 * view (collapse_tv) appears and toggles between collapsed and full text. In a list, the state of
 * each row is kept by position in the SparseBooleanArray passed to setText.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	protected Context mContext;
	protected TextView mContentView;
	protected View mExpandView;
	protected int mCollapsedLines = 8;
	/** Set by each new text, so the next measure decides whether the expand view is needed. */
	protected boolean mNeedMeasure;

	private boolean mCollapsed = true;
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;

	public ExpandableTextView(Context context) {
		super(context);
		init(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_expandable_text, this, true);
		mContentView = (TextView) findViewById(R.id.expandable_text);
		mExpandView = findViewById(R.id.collapse_tv);
		mExpandView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mExpandView.getVisibility() != View.VISIBLE) {
			return;
		}
		mCollapsed = !mCollapsed;
		if (mCollapsedStatus != null) {
			mCollapsedStatus.put(mPosition, mCollapsed);
		}
		mContentView.setMaxLines(mCollapsed ? mCollapsedLines : Integer.MAX_VALUE);
		updateExpandText();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mNeedMeasure || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mNeedMeasure = false;
		mExpandView.setVisibility(View.GONE);
		mContentView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mContentView.getLineCount() > mCollapsedLines) {
			if (mCollapsed) {
				mContentView.setMaxLines(mCollapsedLines);
			}
			mExpandView.setVisibility(View.VISIBLE);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Shows text in a list row; position's stored state (collapsed when unknown) is applied. */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		mCollapsed = collapsedStatus.get(position, true);
		setContent(text);
	}

	public void setContent(CharSequence text) {
		mNeedMeasure = true;
		mContentView.setText(text);
		updateExpandText();
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		requestLayout();
	}

	public CharSequence getContent() {
		return mContentView.getText();
	}

	private void updateExpandText() {
		if (mExpandView instanceof TextView) {
			((TextView) mExpandView).setText(mCollapsed ? "全文" : "收起");
		}
	}
}
