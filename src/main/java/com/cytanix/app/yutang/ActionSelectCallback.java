/*
 * First step of a two-step pick: when a type is chosen, opens a count dialog built from the slot's
 * length and passes the choice on to ActionOptionCallback.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.ExchangeDialog;
import com.cytanix.app.yutang.helper.ExchangeTypeCallback;
import com.cytanix.util.struct.a.Slot;

final class ActionSelectCallback implements ExchangeTypeCallback {
	final YutangPackActivity activity;
	final Slot item;

	ActionSelectCallback(YutangPackActivity activity, Slot item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onTypeSelected(int which) {
		// The dialog gets the slot's length, and the count that ActionOptionCallback later
		// receives comes from this dialog.
		ExchangeDialog menu = new ExchangeDialog(activity, item.length);
		menu.setConfirmListener(new ActionOptionCallback(this, which));
		menu.show();
	}
}
