/*
 * Callback that BackKeyListener invokes when the back key reaches a dialog.
 */
package com.cytanix.app.guide;

public interface DismissListener {
	public void onDismiss();
}
