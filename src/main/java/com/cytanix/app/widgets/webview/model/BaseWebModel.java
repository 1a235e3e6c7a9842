package com.cytanix.app.widgets.webview.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

/**
 * Behaviour of one kind of web page shown by CytanixWebActivity. The screen builds the model
 * named in its intent with (Context, Intent, IWebView), hands it the web view with bindWebView,
 * then calls loadInitView, and forwards the page and title-bar events to the do / on hooks. The
 * intent carries the page under INTENT_URL_KEY and extra values in a bundle under
 * INTENT_BUNDLE_KEY (mBundle). This base loads the url as it is.
 */
public class BaseWebModel {

	public static final String INTENT_URL_KEY = "inent_web_view_url_key";
	public static final String INTENT_BUNDLE_KEY = "inent_web_view_bundel_key";

	protected final Context mContext;
	protected final IWebView mIWebView;
	protected final Bundle mBundle;
	private final String initUrl;
	private String jsToJavaName;
	private CytanixWebView webView;

	public BaseWebModel(Context context, Intent intent, IWebView iWebView) {
		mContext = context;
		mIWebView = iWebView;
		initUrl = intent.getStringExtra(INTENT_URL_KEY);
		mBundle = intent.getBundleExtra(INTENT_BUNDLE_KEY);
	}

	public String getInitUrl() {
		return initUrl == null ? "" : initUrl;
	}

	/** Name under which the page's scripts reach this model's public methods. */
	protected void setJsToJava(String name) {
		jsToJavaName = name;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void bindWebView(CytanixWebView view) {
		webView = view;
		WebSettings settings = view.getSettings();
		settings.setJavaScriptEnabled(true);
		if (jsToJavaName != null) {
			view.addJavascriptInterface(this, jsToJavaName);
		}
		initTitleView();
	}

	/** Sets the title bar when the page opens: back and title shown, the right view hidden. */
	protected void initTitleView() {
		mIWebView.updateTitleView(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
	}

	public void loadInitView(CytanixWebView view) {
		view.loadUrl(getInitUrl());
	}

	public void doReloadUrl(CytanixWebView view) {
		view.reload();
	}

	/** Reloads the page the way the model loads it. */
	protected void refreshWebView() {
		if (webView != null) {
			doReloadUrl(webView);
		}
	}

	protected void doJavaScript(String script) {
		webView.loadUrl("javascript:" + script);
	}

	/** Back key or back button: goes back in the page history; false when there is none. */
	public boolean doClickBack(CytanixWebView view) {
		if (view.canGoBack()) {
			view.goBack();
			return true;
		}
		return false;
	}

	public void doClickMenu() {
	}

	public void webRefresh() {
	}

	public void onReceivedTitle(String title) {
		mIWebView.updateTitleTv(title);
	}

	public void updateTitleTvByUrl(String url) {
	}

	public void doPageFinished(WebView view, String url) {
	}

	public boolean getIsCanLongClick() {
		return true;
	}

	public void setTitleRightIv(ImageView titleRightIv) {
	}

	/** A page asks for a file of acceptType; models that offer one override this. */
	protected void customOpenFileChoose(Activity activity, String acceptType) {
	}

	public void doActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
