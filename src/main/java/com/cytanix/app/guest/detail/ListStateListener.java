package com.cytanix.app.guest.detail;

/** Told how many rows a guest list holds after each load. */
interface ListStateListener {

	void onItemCountChanged(int n);
}
