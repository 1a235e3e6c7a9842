/*
 * Timer task that closes the given PushingDialog when its scheduled delay runs out.
 */
package com.cytanix.app.fishmap.dialog;

import java.util.TimerTask;

//自动关闭该对话框
final class DismissTask extends TimerTask {
	final PushingDialog dialog;

	DismissTask(PushingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.dismiss();
	}
}
