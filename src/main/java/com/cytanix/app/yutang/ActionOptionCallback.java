/*
 * Completes a two-step pick: it keeps the type chosen earlier and, once a count is confirmed, asks
 * the activity to start the action for the slot's key.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.ExchangeConfirmListener;

final class ActionOptionCallback implements ExchangeConfirmListener {
	final ActionSelectCallback outer;
	final int which;

	ActionOptionCallback(ActionSelectCallback actionSelectCallback, int which) {
		this.outer = actionSelectCallback;
		this.which = which;
	}

	@Override
	public void onConfirm(int num) {
		outer.activity.startPodAction(outer.item.key, num, which);
	}
}
