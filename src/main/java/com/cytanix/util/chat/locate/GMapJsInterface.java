/*
 * Holds the ChatGMapFragment whose WebView registers this object under the name android.
 */
package com.cytanix.util.chat.locate;

/**
 * js与主应用交互的方式
 */
final class GMapJsInterface {

	final ChatGMapFragment fragment;
	
	GMapJsInterface(ChatGMapFragment fragment) {
		this.fragment = fragment;
	}
}
