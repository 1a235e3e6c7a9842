/*
 * Calls release() on the game dialog whenever the Dialog it is registered on is dismissed.
 */
package com.cytanix.app.tower;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	final TowerGameDialog dialog;
	
	DismissListener(TowerGameDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.release();
	}

}
