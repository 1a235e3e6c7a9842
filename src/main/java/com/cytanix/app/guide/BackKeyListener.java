/*
 * Dialog key listener that tells a DismissListener when the back key arrives; it returns false so
 * the dialog still handles the key itself.
 */
package com.cytanix.app.guide;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final DismissListener listener;
	
	BackKeyListener(DismissListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onDismiss();
		}
		return false;
	}
}
