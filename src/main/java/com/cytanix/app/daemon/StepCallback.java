package com.cytanix.app.daemon;

/** Told when a bluetooth step transfer has ended. */
interface StepCallback {
	void onBluetoothEnd();
}
