package com.cytanix.common.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports top, bottom or scrolling to its listener 200 ms after a touch ends.
 * getView() takes the content child and starts listening.
 */
public class VerticalScrollView extends ScrollView {

	public interface OnScrollListener {
		void onTop();

		void onScroll();

		void onBottom();
	}

	View view;
	OnScrollListener onScrollListener;
	final Handler handler = new VerticalScrollHandler(this);

	public VerticalScrollView(Context context) {
		super(context);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getView() {
		view = getChildAt(0);
		if (view != null) {
			setOnTouchListener(new VerticalTouchListener(this));
		}
		return view;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
}
