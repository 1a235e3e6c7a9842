/*
 * Filters the dialog's list by the search text after each edit and shows the clear button only
 * while there is text.
 */
package com.cytanix.util.chat.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher2 implements TextWatcher {

	final SelectionDialog dialog;

	SearchTextWatcher2(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable e) {
		// Blank or all-space text hides the clear button and restores the full list.
		if (e.toString() == null || "".equals(e.toString().trim())) {
			dialog.clearView.setVisibility(View.INVISIBLE);
			dialog.adapter.resetItems();
		} else {
			dialog.clearView.setVisibility(View.VISIBLE);
			// The reset comes before the filter so each search starts from the full list; deleting
			// "ab" back to "a" widens the results again.
			dialog.adapter.resetItems();
			dialog.adapter.filter(e.toString());
		}
	}

}
