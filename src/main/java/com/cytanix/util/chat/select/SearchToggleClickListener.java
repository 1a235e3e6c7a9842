/*
 * Shows or hides the dialog's search bar on click.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class SearchToggleClickListener implements View.OnClickListener {

	final SelectionDialog dialog;

	SearchToggleClickListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (dialog.searchBar.getVisibility() == View.GONE) {
			dialog.searchBar.setVisibility(View.VISIBLE);
			dialog.searchInput.requestFocus();
		} else if (dialog.searchBar.getVisibility() == View.VISIBLE) {
			dialog.searchBar.setVisibility(View.GONE);
			dialog.clearSearchInput();
			dialog.hideKeyboard();
		}
	}
	
}
