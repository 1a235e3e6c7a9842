/*
 * Click listener that dismisses the ChatTextDialog it was built with; ChatTextDialog attaches it
 * to its close icon.
 */
package com.cytanix.util.chat.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final ChatTextDialog dialog;
	
	DismissClickListener(ChatTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
