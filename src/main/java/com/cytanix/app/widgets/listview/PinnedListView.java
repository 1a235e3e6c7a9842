package com.cytanix.app.widgets.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list whose header view stays pinned over its top while it scrolls. The header is drawn only
 * when the list has rows; the listener (may be null) fills it for the first visible row.
 */
public class PinnedListView extends ListView implements AbsListView.OnScrollListener {

	private View header;
	private PinnedHeaderListener listener;

	public PinnedListView(Context context) {
		this(context, null);
	}

	public PinnedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setPinnedHeaderView(View header, PinnedHeaderListener listener) {
		this.header = header;
		this.listener = listener;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (header != null) {
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null && getAdapter() != null && getAdapter().getCount() > 0) {
			drawChild(canvas, header, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (header != null && listener != null && totalItemCount > 0) {
			listener.configurePinnedHeader(header, firstVisibleItem);
			invalidate();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
