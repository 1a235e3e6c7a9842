/*
 * WebView screen that posts a login packet built from the intent's type to the portal's hot-gifts
 * page and then lets that page drive navigation. Back from either the key or the title bar goes
 * through handleBack. When the view shrinks, focus is pulled back to the page, and onDestroy wipes
 * the WebView's data before destroying it.
 */
package com.cytanix.app.yuzai.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

public class YuzaiOrderActivity extends CytanixActivity {

	WebView webView;
	TextView titleView;
	String listUrl;
	private int type;
	private RelativeLayout rootLayout;

	/**
	 * Returns the same label whatever activity is passed.
	 */
	static String getType(YuzaiOrderActivity activity) {
		return "鱼崽";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = this.getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}

		// A missing type yields 0, which still goes into the packet as a byte; the field is kept
		// because handleBack rebuilds the same packet.
		type = intent.getIntExtra("type", 0);
		listUrl = application.getPortalUrl() + "giftMobile/hotGifts";

		rootLayout = (RelativeLayout) View.inflate(this, R.layout.yuzai_activity_order, null);
		setContentView(rootLayout);

		titleView = (TextView) findViewById(R.id.app_tv_barname);
		ImageView searchView = (ImageView) findViewById(R.id.app_iv_search);
		searchView.setImageResource(R.drawable.yujing_bt_help);
		webView = (WebView) findViewById(R.id.wv_main);

		OrderActivityWebClient webViewClient = new OrderActivityWebClient(this);
		webView.setWebViewClient(webViewClient);

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setSupportMultipleWindows(true);
		settings.setDefaultTextEncodingName("utf-8");
		// 有缓存有网读缓存，有缓存无网读缓存，无缓存有网读网（上网取新数据），无缓存无网，无图（提示没连上网）
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);

		// load url
		byte[] postData = FishUtil.buildLoginPacket(application, (byte) type);
		// The list is loaded by POST at listUrl, the URL that handleBack matches against.
		webView.postUrl(listUrl, postData);

		webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			        int oldRight, int oldBottom) {
				// A drop in height, e.g. from 1200 to 700 pixels when the keyboard opens under
				// adjust-resize, re-requests focus so input stays in the page.
				if (bottom - top < oldBottom - oldTop) {
					webView.requestFocus();
					rootLayout.requestFocus();
					webView.requestFocusFromTouch();
				}
			}
		});

		searchView.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleBack() {
		// With no history or no URL the screen closes. The list check runs first, so any URL
		// containing listUrl closes the screen; order and search pages post the list again instead
		// of going back, and any other page steps back one entry.
		if (webView != null && webView.canGoBack()) {
			String currentUrl = webView.getUrl();
			if (currentUrl != null) {
				if (currentUrl.contains(listUrl)) {
					// 列表返回键逻辑
					finish();
				} else if (currentUrl.endsWith("giftOrder") || currentUrl.contains("searchGifts")) {
					byte[] postData = FishUtil.buildLoginPacket(application, (byte) type);
					webView.postUrl(listUrl, postData);
				} else {
					webView.goBack();
				}
				return;
			}
		} 

		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			handleBack();
			break;
		case R.id.app_iv_search:
			// Opens the help screen with from=6; SINGLE_TOP reuses an instance already on top.
			Intent intent = new Intent(YuzaiOrderActivity.this, YuzaiHelpActivity.class);
			intent.putExtra("from", 6);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			YuzaiOrderActivity.this.startActivity(intent);
			break;
		case R.id.btn_submit:
			webView.reload();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			webView.clearSslPreferences();
			webView.clearMatches();
			webView.clearView();
		}
		// The WebView is detached from the layout before destroy, and destroyed only when that
		// layout exists.
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			if (webView != null) {
				webView.destroy();
			}
		}
		super.onDestroy();
	}
	
}
