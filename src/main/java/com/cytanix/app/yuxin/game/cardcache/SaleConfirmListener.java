/*
 * Confirm click of the start dialog: runs an EndGameTask on the owning GameStartTask's message
 * using AsyncTask's default executor, then closes the dialog.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.app.yuxin.game.ThirteenWaterDialog;

final class SaleConfirmListener implements View.OnClickListener {
	
	final GameStartTask owner;
	final ThirteenWaterDialog dialog;

	SaleConfirmListener(GameStartTask task, ThirteenWaterDialog dialog) {
		this.owner = task;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		new EndGameTask(owner.activity).execute(new FaceSaleMessage[]{owner.message});
		dialog.dismiss();
	}
}
