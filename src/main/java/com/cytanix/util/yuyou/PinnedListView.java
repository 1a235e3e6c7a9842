/*
 * Keeps a section header drawn over the top of a ListView whose adapter is a SectionedSource. The
 * list registers itself as its own scroll listener and forwards events to any listener set from
 * outside. On every scroll it fetches the section view for the first data row, measures it and
 * computes how far the next section header pushes it up. dispatchDraw then paints that view over
 * the children, shifted by pinnedOffset.
 */
package com.cytanix.util.yuyou;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedListView extends ListView implements AbsListView.OnScrollListener {

	private SectionedSource mDataAdapter;
	private View pinnedView;
	private OnScrollListener onScrollListener;

	private int heightMode, widthMode;
	private boolean pinnedEnabled = true;
	private int pinnedPosition = 0;
	private float pinnedOffset;
	private int pinnedGroup = 0;

	public PinnedListView(Context context) {
		super(context);
		// Registering through super keeps the overridden setOnScrollListener from storing this
		// list as the outside listener.
		super.setOnScrollListener(this);
	}

	public PinnedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/**
	 * Only views that requested layout are measured: width is the list's measured width in its
	 * last width mode, and height is exact for a positive layout-params height and unspecified
	 * otherwise. The view is laid out at 0,0 and moved only by the canvas translation.
	 */
	private void measureAndLayout(final View child) {
		if (child.isLayoutRequested()) {
			final int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMode);
			final ViewGroup.LayoutParams params = child.getLayoutParams();
			final int heightSpec = (params != null && params.height > 0) ? MeasureSpec.makeMeasureSpec(
					params.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, 0);
			child.measure(widthSpec, heightSpec);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	public final void setPinnedItemClickListener(final SectionItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	@Override
	/**
	 * Override to draw the pinned view after all other children have been
	 * drawn.
	 * 
	 * @param canvas
	 */
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDataAdapter == null || !pinnedEnabled || pinnedView == null) {
			return;
		}
		final int saveCount = canvas.save();
		canvas.translate(0, pinnedOffset);
		canvas.clipRect(0, 0, getWidth(), pinnedView.getMeasuredHeight());
		pinnedView.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		widthMode = MeasureSpec.getMode(widthMeasureSpec);
		heightMode = MeasureSpec.getMode(heightMeasureSpec);
	}

	/* onScroll */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// With no adapter, no rows, pinning off or header views still on screen, the pinned view
		// is dropped and children are made visible again, undoing any hiding below.
		if (mDataAdapter == null || mDataAdapter.getCount() == 0 || !pinnedEnabled
				|| firstVisibleItem < getHeaderViewsCount()) {
			pinnedView = null;
			pinnedOffset = 0;
			// PINNED HEADER: layout childs
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; ++i) {
				final View child = getChildAt(i);
				if (child != null) child.setVisibility(View.VISIBLE);
			}
			return;
		}

		// Header views shift adapter positions: with 2 header views and firstVisibleItem 5, data
		// position 3 is looked up.
		final int nFirstVisibleItemAdjusted = firstVisibleItem - getHeaderViewsCount();
		final int nCurrentPosition = mDataAdapter.getSectionForPosition(nFirstVisibleItemAdjusted);
		boolean shouldMeasure = true;
		final int newPinnedPosition = mDataAdapter.getSectionViewType();

		// the current pinned view is only reused while the pinned view type is unchanged
		final View convertView = (pinnedPosition == newPinnedPosition) ? pinnedView : null;

		// Measuring is skipped only when the section is unchanged and the old view is reused; the
		// later measureAndLayout returns at once unless layout was requested.
		if (nCurrentPosition == pinnedGroup) {
			if (convertView != null) {
				shouldMeasure = false;
			}
		}
		final View newView = mDataAdapter.getSectionView(nCurrentPosition, convertView, this);
		if (shouldMeasure) {
			measureAndLayout(newView);
			pinnedGroup = nCurrentPosition;
		}
		pinnedView = newView;
		measureAndLayout(pinnedView);
		pinnedPosition = newPinnedPosition;

		pinnedOffset = 0;
		// PINNED HEADER: layout childs
		for (int i = nFirstVisibleItemAdjusted; i < nFirstVisibleItemAdjusted + visibleItemCount; ++i) {
			if (mDataAdapter.isSectionHeader(i)) {
				final View child = getChildAt(i - nFirstVisibleItemAdjusted);

				final float childTop = child.getTop();
				final float pinnedViewHeight = pinnedView.getMeasuredHeight();

				child.setVisibility(View.VISIBLE);
				// A header whose top lies in (0, pinned height] pushes the pinned view up: with
				// pinned height 40, header top 30 and header height 40, pinnedOffset is -10. A
				// header at or above the top is hidden behind the pinned view.
				if ((pinnedViewHeight >= childTop) && childTop > 0) {
					pinnedOffset = (childTop - child.getHeight());
				} else if (childTop <= 0) {
					child.setVisibility(View.INVISIBLE);
				}
			}
		}

		// redraw
		invalidate();
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		pinnedView = null;

		// Any adapter that is not a SectionedSource throws ClassCastException here.
		mDataAdapter = (SectionedSource) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(final OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
}
