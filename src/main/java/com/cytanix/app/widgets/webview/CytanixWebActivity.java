package com.cytanix.app.widgets.webview;

import android.os.Bundle;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the web page screens: a subclass builds its page in initContentView, called from onCreate. */
public class CytanixWebActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
	}

	protected void initContentView() {
	}
}
