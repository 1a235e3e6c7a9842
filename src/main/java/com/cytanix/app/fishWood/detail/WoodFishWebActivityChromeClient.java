/*
 * Plain WebChromeClient bound to the web activity; it adds no behavior of its own.
 */
package com.cytanix.app.fishWood.detail;

import android.webkit.WebChromeClient;

final class WoodFishWebActivityChromeClient extends WebChromeClient {
	
	final WoodFishWebActivity activity;

	WoodFishWebActivityChromeClient(WoodFishWebActivity activity) {
		super();
		this.activity = activity;
	}
}
