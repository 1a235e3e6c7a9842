/*
 * Confirmation callback for a carry dialog. A number of 0 only shows a toast; any other number
 * starts network request 4 with a CarryTask that carries the chosen flag and number.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.dialog.PresaveConfirmCallback;

final class CarryDialogListener implements PresaveConfirmCallback {

	final FetchTowerInfoTask owner;
	
	CarryDialogListener(FetchTowerInfoTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onConfirm(final int flag, final int number) {
		// A zero amount never reaches the network, so CarryTask can assume a non-zero amount.
		if (number == 0) {
			owner.owner.owner.controller.activity.toastNow("携带数量不能为0");
		}
		else {
			owner.owner.owner.controller.activity.startNet(4, new CarryTask(this, flag, number));
		}
	}
	
}
