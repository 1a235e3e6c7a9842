package com.cytanix.app.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the web screens; its page is driven by a BaseWebModel.
 */
public class CytanixWebView extends WebView {

	public CytanixWebView(Context context) {
		super(context);
	}

	public CytanixWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
