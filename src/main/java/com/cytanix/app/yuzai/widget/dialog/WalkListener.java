/*
 * Receives the message accepted by WalkDialog, which may be its hint text.
 */
package com.cytanix.app.yuzai.widget.dialog;

public interface WalkListener {

	public void onWalkConfirmed(String content);

}
