/*
 * Timer task that closes the SuccessDialog and, if the dialog asked for it, ends its activity with
 * result code 400.
 */
package com.cytanix.app.fishmap.dialog;

import java.util.TimerTask;

final class ExitTask extends TimerTask {
	final SuccessDialog dialog;

	ExitTask(SuccessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// Nothing happens once the activity is already finishing.
		if (!this.dialog.activity.isFinishing()) {
			this.dialog.dismiss();
			if (this.dialog.finishOnDismiss) {
				this.dialog.activity.setResult(400);
				this.dialog.activity.finish();
			}
		}
	}
}
