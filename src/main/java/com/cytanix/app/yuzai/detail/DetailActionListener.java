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
		// Status 1 removes module-3 fish and archives the rest. Status 2 unarchives, 3 and 4
		// delete, and any other status only closes the dialog.
		switch (fragment.fishInfo.height) {
		case 1:
			if (fragment.fishInfo.kind == 3) {
				fragment.remove();
			} else {
				fragment.requestArchive();
			}
			break;
		case 2:
			fragment.requestUnarchive();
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
