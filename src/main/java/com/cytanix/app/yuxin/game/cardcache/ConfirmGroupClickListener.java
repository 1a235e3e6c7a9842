/*
 * Confirm handler for the prompt that ContinueDialogClickListener builds: it reaches through that
 * listener to its GameStartTask, runs EndGameTask with that task's activity and message, and then
 * closes the prompt.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmGroupClickListener implements View.OnClickListener {
	final ContinueDialogClickListener outer;
	final PromptDialog dialog;

	ConfirmGroupClickListener(ContinueDialogClickListener outer, PromptDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		new EndGameTask(outer.outer.activity).execute(outer.outer.message);
		dialog.dismiss();
	}
}
