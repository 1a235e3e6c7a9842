/*
 * Called by FishCoupleInfoDialog when sure is pressed, just before it dismisses.
 */
package com.cytanix.app.yutang.helper;

public interface InfoConfirmCallback {
	void onConfirm();
}
