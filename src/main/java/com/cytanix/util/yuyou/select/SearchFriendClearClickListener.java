/*
 * Clears the search box when tapped, but only if it holds non-whitespace text. An empty or
 * all-space box is left as it is, so its text watcher does not fire.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;
import android.view.View.OnClickListener;

final class SearchFriendClearClickListener implements OnClickListener {
	
	final SearchFriendFragment fragment;

	SearchFriendClearClickListener(SearchFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.searchInput != null) {
			if (fragment.searchInput.getText().toString().trim().length() > 0) {
				fragment.searchInput.setText("");
			}
		}
	}
	
}
