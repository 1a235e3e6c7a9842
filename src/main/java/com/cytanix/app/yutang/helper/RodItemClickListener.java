/*
 * Handles a tap on a rod row's select icon. It looks up the Grade by the icon's position tag and
 * saves the dialog's rodMode. It stores the remembered push flag as true only for mode 5, notifies
 * any listener and closes the dialog.
 */
package com.cytanix.app.yutang.helper;

import android.view.View;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;

final class RodItemClickListener implements View.OnClickListener {

	final RodAdapter adapter;
	
	 RodItemClickListener(RodAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		int position = (Integer) v.getTag();
		Grade rod = this.adapter.items.get(position);
		FishDataAccess.saveFishType(adapter.rodDialog.activity, adapter.rodDialog.rodMode);
		if (adapter.rodDialog.rodMode == 5) {
			FishDataAccess.savePushTypeRemembered(adapter.rodDialog.activity, true);
		} else {
			FishDataAccess.savePushTypeRemembered(adapter.rodDialog.activity, false);
		}
		if (adapter.rodDialog.selectListener != null) {
			this.adapter.rodDialog.selectListener.onRodSelected(rod);
		}
		this.adapter.rodDialog.dismiss();
	}
}
