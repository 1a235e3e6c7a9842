/*
 * Confirm-button handler of the delete dialog: it dismisses the dialog, then calls the activity's
 * loadRecords through the popup menu's activity field.
 */
package com.cytanix.app.fishWood;

import android.view.View;
import android.view.View.OnClickListener;

final class WoodFishDeleteConfirmListener implements OnClickListener {

	final WoodFishPopupMenu menu;
	WoodFishDeleteConfirmListener(WoodFishPopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		menu.confirmDialog.dismiss();
		WoodFishActivity.loadRecords(menu.activity);
	}
}
