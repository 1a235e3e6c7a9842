/*
 * Callback that ConfirmDialog calls after the user taps its OK button.
 */
package com.cytanix.app.yuzai.widget.dialog;

public interface ConfirmListener {
	
	public void onConfirm();
	
}
