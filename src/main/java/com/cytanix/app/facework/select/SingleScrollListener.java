/*
 * On any change of scroll state, moves focus onto the list if it lacks focus. This lets a focus
 * listener on the previously focused view, such as SingleInputFocusListener, hide the keyboard.
 */
package com.cytanix.app.facework.select;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class SingleScrollListener implements OnScrollListener {

	final FaceworkSelectSingleFragment fragment;
	
	SingleScrollListener(FaceworkSelectSingleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}
}
