/*
 * Re-filters the receiver list on every edit. Non-blank text shows the clear button and filters by
 * the untrimmed text; blank text restores the full list and hides the clear button.
 */
package com.cytanix.util.chat.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	SearchTextWatcher(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.toString() != null && !"".equals(editable.toString().trim())) {
			this.activity.clearButton.setVisibility(View.VISIBLE);
			// Restoring before filtering makes each filter start from the full list. Going from
			// "ab" back to "a" therefore widens the results again.
			this.activity.listAdapter.restoreItems();
			this.activity.listAdapter.filterItems(editable.toString());
		} else {
			this.activity.listAdapter.restoreItems();
			this.activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
	
}
