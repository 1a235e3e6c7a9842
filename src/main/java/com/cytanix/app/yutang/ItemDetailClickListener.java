/*
 * Opens a SetModeDialog for one row's item when its rod icon is tapped, attaching a
 * DetailResultListener that reaches the activity back through this listener's adapter field.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.SetModeDialog;
import com.cytanix.util.struct.game.Grade;

final class ItemDetailClickListener implements View.OnClickListener {
	
	final YutangPackAdapter adapter;
	final Grade item;
	
	ItemDetailClickListener(YutangPackAdapter adapter, Grade item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		SetModeDialog mode = new SetModeDialog(this.adapter.activity, this.item);
		mode.setListener(new DetailResultListener(this));
		mode.show();
	}
}
