/*
 * Click handler that empties the fragment's search field, and does nothing when the field is
 * missing or holds only whitespace.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	final SearchBaseFragment fragment;
	
	ClearTextListener(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.searchInput != null && fragment.searchInput.getText().toString().trim().length() > 0) {
			fragment.searchInput.setText("");
		}
	}
}
