/*
 * Chrome client that only keeps a reference to the bill activity and overrides no WebChromeClient
 * behaviour.
 */
package com.cytanix.app.yulong;

import android.webkit.WebChromeClient;

final class YulongBillChromeClient extends WebChromeClient
{
	final YulongYugongBillActivity activity;
	
	YulongBillChromeClient(YulongYugongBillActivity activity)
	{
		this.activity = activity;
	}
}
