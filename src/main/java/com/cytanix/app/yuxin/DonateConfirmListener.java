/*
 * Confirm button of BalanceCallback's donate dialog: passes the balance, read when the dialog was
 * built, to the activity's sendNakedFish, then closes the dialog.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DonateConfirmListener implements View.OnClickListener {
	
	final BalanceCallback outer;
	final long amount;
	final PromptDialog dialog;

	DonateConfirmListener(BalanceCallback outer, long amount, PromptDialog dialog) {
		this.outer = outer;
		this.amount = amount;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		outer.activity.sendNakedFish(amount);
		dialog.dismiss();
	}
	
}
