/*
 * Single-method callback that a dialog runs when its confirm button is pressed.
 */
package com.cytanix.app.yutang.helper;

public interface ConfirmCallback {
	void onConfirm();
}
