/*
 * Submits the current grid arrangement through TowerGameDialog.submit() when the start button is
 * tapped.
 */
package com.cytanix.app.tower;

import android.view.View;

final class StartClickListener implements View.OnClickListener {

	final TowerGameDialog dialog;
	
	StartClickListener(TowerGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.submit();
	}

}
