/*
 * Forwards a tap on the refresh icon to the listener's surrender call, and does nothing while no
 * listener is set.
 */
package com.cytanix.app.tower;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final TowerGameDialog dialog;
	
	RefreshClickListener(TowerGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.surrender(dialog);
		}
	}

}
