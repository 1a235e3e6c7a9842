/*
 * Callback invoked once a scroll view's scrolling is detected as stopped.
 */
package com.cytanix.common.views;

interface OnScrollStopListener {

	void onScrollStop();
	
}
