/*
 * Runnable that closes the friend guide through FriendGuider.dismiss, but only while its dialog is
 * still showing.
 */
package com.cytanix.app.guide;

final class AutoDismissTask implements Runnable {
	
	final FriendGuider outer;
	
	AutoDismissTask(FriendGuider outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		if (outer.dialog != null && outer.dialog.isShowing()) {
			outer.dismiss();
		}
	}
}
