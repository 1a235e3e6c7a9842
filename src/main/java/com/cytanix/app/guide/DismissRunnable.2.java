package com.cytanix.app.guide;

final class DismissRunnable implements Runnable {

	final MainGuider owner;
	
	/**
	 * Keeps the guider that run() will close.
	 */
	DismissRunnable(MainGuider mg) {
		owner = mg;
	}
	
	@Override
	public final void run() {
		// Posting this after the dialog is gone or already hidden does nothing.
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}
}
