/*
 * Receives the confirmed weight, from 50 to 10000, and the trimmed message text.
 */
package com.cytanix.app.fishWood.dialog;

public interface ClockDialogListener {
	
	void onSubmit(int weight, String info);
}
