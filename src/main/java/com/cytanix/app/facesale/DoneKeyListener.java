/*
 * Editor-action listener for the dialog's main input: it consumes hardware Enter key events and
 * leaves IME actions to default handling.
 */
package com.cytanix.app.facesale;

import android.view.KeyEvent;
import android.widget.TextView;

final class DoneKeyListener implements TextView.OnEditorActionListener {
	final FaceSaleDialog dialog;
	DoneKeyListener(FaceSaleDialog d) {
		dialog = d;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME actions deliver no key event
		return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
