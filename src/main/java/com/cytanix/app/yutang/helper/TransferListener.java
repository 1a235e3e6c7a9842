/*
 * Callbacks reporting a transfer, with its item type and two keys, or its cancellation.
 */
package com.cytanix.app.yutang.helper;

public interface TransferListener {

	void onTransfer(long itemType, long keyId, long keyType);
	
	void onCancelled(long itemType);
	
}
