/*
 * Closes the wood-fish package activity's popup when the view this listener is attached to is
 * clicked.
 */
package com.cytanix.app.fishWood.detail;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final WoodFishPackageActivity activity;
	
	DismissClickListener(WoodFishPackageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.popup.dismiss();
	}

}
