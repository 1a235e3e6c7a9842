/*
 * Overrides nothing; keeps its activity reference, so default chrome handling applies.
 */
package com.cytanix.app.yuxi;

import android.webkit.WebChromeClient;

final class YugeChromeClient extends WebChromeClient {
	final YugeActivity activity;

	YugeChromeClient(YugeActivity activity) {
		this.activity = activity;
	}

}
