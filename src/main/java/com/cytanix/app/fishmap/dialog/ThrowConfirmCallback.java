/*
 * Receives the confirmed EntityInfo from FishPullDialog, typed as Object, together with its append
 * flag.
 */
package com.cytanix.app.fishmap.dialog;

public interface ThrowConfirmCallback {

	void onConfirm(Object result, boolean appendMode);
	
}
