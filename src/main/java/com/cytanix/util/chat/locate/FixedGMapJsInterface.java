/*
 * Holds the FixedGMapActivity whose WebView registers this object under the name android.
 */
package com.cytanix.util.chat.locate;

/**
 * js与主应用交互的方式
 */
final class FixedGMapJsInterface {

	final FixedGMapActivity activity;
	
	FixedGMapJsInterface(FixedGMapActivity activity) {
		this.activity = activity;
	}
}
