/*
 * Empties the dialog's search text; the text watcher then hides the clear button and restores the
 * full list.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {

	final SelectionDialog dialog;

	ClearSearchClickListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.searchInput.setText("");
	}

}
