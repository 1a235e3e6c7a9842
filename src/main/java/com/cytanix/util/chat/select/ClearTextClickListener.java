/*
 * Empties the activity's search input whenever the view this listener is attached to is clicked.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

	final SelectReceiversActivity activity;
	
	ClearTextClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}

}
