/*
 * Plain WebChromeClient bound to the web detail activity; it adds no behavior of its own.
 */
package com.cytanix.app.fishWood.detail;

import android.webkit.WebChromeClient;

final class WoodFishWebDetailChromeClient extends WebChromeClient {
	
	final WoodFishWebDetailActivity activity;

	WoodFishWebDetailChromeClient(WoodFishWebDetailActivity activity) {
		super();
		this.activity = activity;
	}
}
