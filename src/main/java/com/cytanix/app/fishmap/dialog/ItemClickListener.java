/*
 * Handles a row's select button. It opens a SettingDialog for the tagged item with a
 * SelectCallback attached, then closes the pick dialog.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;

import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.utils.DateUtils;

final class ItemClickListener implements View.OnClickListener {
	final FishAdapter adapter;

	ItemClickListener(FishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Clicks that DateUtils treats as a double click are ignored, so a fast double tap opens
		// only one dialog.
		if (!DateUtils.isDoubleClick()) {
			LocalMap info = (LocalMap) v.getTag();
			SettingDialog dialog = new SettingDialog(this.adapter.parent.activity, info, this.adapter.parent.callback);
			dialog.setCallback(new SelectCallback(this));
			dialog.show();

			// The pick dialog is dismissed only after the setting dialog has been shown.
			this.adapter.parent.dismiss();
		}
	}
}
