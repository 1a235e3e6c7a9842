package com.cytanix.app.yuzai.detail;

import android.view.View;

/**
 * Confirm action of the delete dialog. The dialog is dismissed first, and the action depends on
 * fish status.
 */
final class DetailActionListener implements View.OnClickListener {

	final YuzaiDetailFragment fragment;
	DetailActionListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.deleteDialog.dismiss();
		// Status 1 retires kind-3 fish and abandons the rest. Status 2 ends the fish, 3 and 4
		// delete, and any other status only closes the dialog.
		switch (fragment.fishInfo.height) {
		case 1:
			if (fragment.fishInfo.kind == 3) {
				fragment.requestRetire();
			} else {
				fragment.requestAbandon();
			}
			break;
		case 2:
			fragment.requestExit();
			break;
		case 3:
			fragment.requestDelete();
			break;
		case 4:
			fragment.requestDelete();
			break;
		default:
		}
	}
}
