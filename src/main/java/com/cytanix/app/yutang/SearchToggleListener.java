/*
 * Toggles the freeze activity's search bar: from GONE it shows the bar and focuses the field; from
 * VISIBLE it hides the bar, clears the search text and calls hideSoftInput; INVISIBLE is left
 * alone.
 */
package com.cytanix.app.yutang;

import android.view.View;

final class SearchToggleListener implements View.OnClickListener {
	
	final YutangFreezeActivity activity;
	
	SearchToggleListener(YutangFreezeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.searchBarLayout.getVisibility() == View.GONE) {
			activity.searchBarLayout.setVisibility(View.VISIBLE);
			activity.searchEdit.requestFocus();
		} else if (activity.searchBarLayout.getVisibility() == View.VISIBLE) {
			activity.searchBarLayout.setVisibility(View.GONE);
			activity.clearSearchText();
			activity.hideSoftInput();
		}
	}

}
