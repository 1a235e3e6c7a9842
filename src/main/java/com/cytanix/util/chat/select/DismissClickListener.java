/*
 * Closes the selection dialog on click; the dialog's dismiss also clears the avatar cache and
 * removes the letter hint.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final SelectionDialog dialog;

	DismissClickListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
