package com.cytanix.app.yuchao.dialog;

/**
 * Dismisses its ResultDialog when run; ResultDialog posts it to run 1000 ms after construction.
 */
final class DismissTask implements Runnable{
	
	final ResultDialog dialog;

	DismissTask(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
