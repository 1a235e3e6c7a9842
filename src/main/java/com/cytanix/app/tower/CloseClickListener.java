/*
 * Dismisses the game Dialog only while it is showing and then drops the reference, so a second
 * click does nothing; the dismissal still triggers DismissListener.
 */
package com.cytanix.app.tower;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final TowerGameDialog dialog;
	
	CloseClickListener(TowerGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.dialog != null && dialog.dialog.isShowing()) {
			dialog.dialog.dismiss();
			dialog.dialog = null;
		}
	}

}
