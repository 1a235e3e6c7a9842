/*
 * Hides the soft keyboard through the fragment's activity as soon as the user starts dragging the
 * list. Fling and idle states change nothing, and onScroll is empty.
 */
package com.cytanix.app.facework.select;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class MultiScrollListener implements OnScrollListener {

	final FaceworkSelectMultiFragment fragment;
	
	MultiScrollListener(FaceworkSelectMultiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			fragment.activity.hideSoftInput();
		}
	}
}
