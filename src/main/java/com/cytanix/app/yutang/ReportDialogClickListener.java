/*
 * Opens a WarningDialog for the item's serialNo and seed; getView attaches it to the item panel of
 * a lossCount -2 row whose count bit 8 is set.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.WarningDialog;
import com.cytanix.util.struct.game.Grade;

final class ReportDialogClickListener implements View.OnClickListener {
	
	final YutangPackAdapter adapter;
	final Grade item;
	
	ReportDialogClickListener(YutangPackAdapter adapter, Grade item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		WarningDialog dialog = new WarningDialog(this.adapter.activity, this.item.serialNo, this.item.seed);
		dialog.show();
	}
	
}
