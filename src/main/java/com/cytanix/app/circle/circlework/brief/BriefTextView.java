/*
 * Text view that clamps long content to mCollapsedLines lines with an end ellipsis. Clicking its
 * collapse view opens the full content in ContentActivity instead of expanding in place.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.circle.ContentActivity;
import com.cytanix.app.widgets.ExpandableTextView;

public class BriefTextView extends ExpandableTextView {


	public BriefTextView(Context context) {
		super(context);
	}

	public BriefTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BriefTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collapse_tv:
			// Only the collapse view reacts. Clicks on any other id are ignored and are not passed
			// to the base class.
			ContentActivity.start(mContext, getContent());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring is redone only when mNeedMeasure is set and the view is not gone; otherwise
		// the base measurement is used as it is.
		if (!mNeedMeasure || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mNeedMeasure = false;
		mExpandView.setVisibility(View.GONE);
		mContentView.setSingleLine(false);
		mContentView.setEllipsize(null);
		mContentView.setBackgroundColor(Color.WHITE);
		// The first pass measures with no line limit so that getLineCount reports every line. For
		// example, with mCollapsedLines 3 and five lines of text, the view is clamped to 3 lines,
		// shows the expand view and is measured again.
		mContentView.setMaxLines(Integer.MAX_VALUE);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (mContentView.getLineCount() > mCollapsedLines) {
			mContentView.setMaxLines(mCollapsedLines);
			mExpandView.setVisibility(View.VISIBLE);
			mContentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
