/*
 * Delayed task MainGuider posts after showing; it calls MainGuider.dismiss only if that dialog is
 * still showing.
 */
package com.cytanix.app.guide;

final class DismissRunnable implements Runnable {
	
	final MainGuider owner;
	
	DismissRunnable(MainGuider owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dismiss();
		}
	}
}
