/*
 * Passes the result of the SettingDialog on to the listener of the harvest pick dialog, reached
 * through the click listener and its adapter.
 */
package com.cytanix.app.fishmap.dialog;

import com.cytanix.app.fishmap.detail.ObjectCallback;

final class SelectCallback implements ObjectCallback {
	final ItemClickListener parent;

	SelectCallback(ItemClickListener selectButtonClickListener) {
		this.parent = selectButtonClickListener;
	}

	@Override
	public final void onResult(Object data) {
		this.parent.adapter.parent.listener.onResult(data);
	}
}
