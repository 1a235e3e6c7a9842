/*
 * WebView screen for one gift's detail page, addressed by the intent's code. The page is fetched
 * by POST with a basic packet when the intent's flag is set and by plain GET otherwise. Back
 * handling, refocusing on resize and teardown follow the same pattern as YuzaiOrderActivity.
 */
package com.cytanix.app.yuzai.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;

public class YuzaiOrderDetailActivity extends CytanixActivity {

	WebView webView;
	private RelativeLayout rootLayout;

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

		long orderCode = intent.getLongExtra("code", 0);
		// A missing or zero code closes the screen before any layout is set.
		if (orderCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		boolean fromSearch = intent.getBooleanExtra("flag", false);

		rootLayout = (RelativeLayout) View.inflate(this, R.layout.yuzai_activity_order_detail, null);
		setContentView(rootLayout);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("产品详情");
		webView = (WebView) findViewById(R.id.wv_main);

		OrderDetailWebClient webViewClient = new OrderDetailWebClient(this);
		webView.setWebViewClient(webViewClient);

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setSupportMultipleWindows(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);

		// load url
		String url = application.getPortalUrl() + "giftMobile/giftDetail/" + orderCode;
		if (fromSearch) {
			byte[] postData = FishUtil.buildBasicPacket(application);
			webView.postUrl(url, postData);
		} else {
			webView.loadUrl(url);
		}

		webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			        int oldRight, int oldBottom) {
				// Shrinking height, such as the keyboard opening, pulls focus back to the page.
				if (bottom - top < oldBottom - oldTop) {
					webView.requestFocus();
					rootLayout.requestFocus();
					webView.requestFocusFromTouch();
				}
			}
		});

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
		// Only the order page closes the screen outright; any other page goes back one step, and
		// with no history or URL the screen closes.
		if (webView != null && webView.canGoBack()) {
			String currentUrl = webView.getUrl();
			if (currentUrl != null) {
				if (currentUrl.endsWith("giftOrder")) {
					// 列表返回键逻辑
					finish();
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
		// Reloads whatever page is current, not necessarily the first detail URL.
		case R.id.btn_submit:
			webView.reload();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Wipes cache, history, form data and SSL choices, then removes the WebView from its
		// parent before destroying it.
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			webView.clearSslPreferences();
			webView.clearMatches();
			webView.clearView();
		}
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			if (webView != null) {
				webView.destroy();
			}
		}
		super.onDestroy();
	}

}
