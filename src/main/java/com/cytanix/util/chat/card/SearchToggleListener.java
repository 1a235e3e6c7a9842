/*
 * Toggles the search bar, and hiding it also clears the search. A bar that is INVISIBLE is left
 * unchanged.
 */
package com.cytanix.util.chat.card;

import android.view.View;

final class SearchToggleListener implements View.OnClickListener{

	final ChatNameCardSelectActivity activity;
	
	SearchToggleListener(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.searchBar.getVisibility() == View.GONE) {
			activity.searchBar.setVisibility(View.VISIBLE);
		}else if (activity.searchBar.getVisibility() == View.VISIBLE) {
			activity.searchBar.setVisibility(View.GONE);
			activity.clearSearch();
		}
	}
	
}
