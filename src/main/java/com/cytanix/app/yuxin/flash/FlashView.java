/*
 * Layout that wraps a full-screen WebView to show a locally stored page. initView inflates the
 * layout and configures the WebView with JavaScript, file access, plugins, a wide viewport and
 * cache-first loading. It also exposes a JsBridge to page scripts as CallJava. Callers set a URL
 * with setUrl and then call load; pause, resume and destroy forward to the WebView.
 */
package com.cytanix.app.yuxin.flash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cytanix.app.R;

public class FlashView extends RelativeLayout {

	private WebView webView;
	private String url;
	private int screenWidth;
	private int screenHeight;
	private boolean loaded;

	private final Handler handler = new Handler();
	/**
	 * Assigned only by the two-argument constructor; the rest of the code uses getContext().
	 */
	Context context;

	public FlashView(Context context) {
		super(context);
		this.initView();

	}

	public FlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initView();
	}

	private void initView() {
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.yuxin_flash_view, this);
		// getContext() must be an Activity, or these casts throw ClassCastException; destroy
		// relies on the same cast.
		screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getHeight();
		webView = (WebView)findViewById(R.id.flash_web_view_7488);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getBackground().setAlpha(0);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webView.setWebViewClient(new FlashWebViewClient(this));
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Serves cached content when it is available and otherwise goes to the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.addJavascriptInterface(new JsBridge(this), "CallJava");
		webView.getLayoutParams().height = screenHeight;
		webView.getLayoutParams().width = screenWidth;
	}

	public final void load() {
		// Without a URL nothing is loaded and loaded stays false, but the height is still reset.
		if (url != null) {
			webView.loadUrl(url);
			loaded = true;
		}
		if (webView.getLayoutParams().height != screenHeight) {
			webView.getLayoutParams().height = screenHeight;
		}
	}

	public final void setUrl(String rul) {
		this.url = rul;
		System.out.println(rul);
	}

	public final void pause() {
		webView.onPause();
	}

	public final void resume() {
		webView.onResume();
	}

	public final void destroy() {
		webView.destroy();
		((Activity) getContext()).finish();
	}

}
