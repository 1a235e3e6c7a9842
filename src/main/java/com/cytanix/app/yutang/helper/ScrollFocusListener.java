/*
 * On each scroll state change, gives the group list focus if it lacks it. This can pull focus away
 * from the search box, which lets FocusKeyboardHider hide the keyboard.
 */
package com.cytanix.app.yutang.helper;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ScrollFocusListener implements OnScrollListener {
	
	final GroupSelectDialog owner;
	
	ScrollFocusListener(GroupSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}

}
