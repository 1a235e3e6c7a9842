/*
 * Keeps a reference to the activity but overrides nothing, so WebChromeClient's defaults apply.
 */
package com.cytanix.util.yujing;

import android.webkit.WebChromeClient;

final class DownLoadChromeClient extends WebChromeClient {
	
	/** 下载界面 */
	final DownLoadActivity activity;
	
	DownLoadChromeClient(DownLoadActivity activity) {
		
		this.activity = activity;
	}
	
}
