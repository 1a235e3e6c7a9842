/*
 * Toggles the search bar. Showing it focuses the input; hiding it also clears the search and hides
 * the soft keyboard.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class ToggleSearchClickListener implements View.OnClickListener {

	final SelectReceiversActivity activity;
	
	ToggleSearchClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A layout that is INVISIBLE matches neither branch, so the click does nothing in that
		// case.
		if (activity.searchLayout.getVisibility() == View.GONE) {
			activity.searchLayout.setVisibility(View.VISIBLE);
			activity.searchInput.requestFocus();
		} else if (activity.searchLayout.getVisibility() == View.VISIBLE) {
			activity.searchLayout.setVisibility(View.GONE);
			activity.clearSearch();					// 清空搜索
			activity.hideSoftInput();
		}
	}

}
