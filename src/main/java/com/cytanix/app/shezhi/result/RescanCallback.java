package com.cytanix.app.shezhi.result;

/**
 * The failure fragment's "scan again": the result screen behind it opens a new scanner.
 */
interface RescanCallback {

	void onRescan();
}
