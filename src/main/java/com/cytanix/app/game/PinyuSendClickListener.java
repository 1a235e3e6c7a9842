/*
 * Click handler that sends the dialog's number to GameApi.pinyuSendNum and then dismisses the
 * dialog.
 */
package com.cytanix.app.game;

import android.app.Dialog;
import android.view.View;

final class PinyuSendClickListener implements View.OnClickListener {

	final PinyuInputHandler handler;
	final Dialog dialog;

	PinyuSendClickListener(PinyuInputHandler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// An empty or missing field sends 0; non-numeric text makes Long.valueOf throw before the
		// dialog is dismissed.
		if (null != handler.inputEdit && !handler.inputEdit.getText().toString().equals("")) {
			GameApi.pinyuSendNum(Long.valueOf(handler.inputEdit.getText().toString()));
		} else {
			GameApi.pinyuSendNum(0L);
		}
		dialog.dismiss();
	}
}
