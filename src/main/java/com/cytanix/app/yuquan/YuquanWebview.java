/*
 * Shows the page given by the "url" extra, with the "name" extra as the title or 简介 when it is
 * empty. JavaScript, overview mode, wide viewport and built-in zoom are turned on, and the
 * on-screen zoom buttons are hidden through reflection. The nested WebViewClient keeps links
 * inside this view, except links starting with "yutang", which open YutangMainActivtiy. The back
 * button finishes the activity and btn_submit reloads the page.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.YutangMainActivtiy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YuquanWebview extends CytanixActivity {

	private String url = "";
	private WebView webView;
	private String name = "";

	/**
	 * Used below API 11. It replaces WebView's private mZoomButtonsController with one whose
	 * controls are GONE; any reflection failure is ignored and the default controls stay.
	 */
	private static void disableZoomControls(View webview) {
		try {
			Field field;
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					webview);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			field.set(webview, mZoomButtonsController);
		} catch (Exception e) {
		}
	}

	/**
	 * Searches getMethods() by name and invokes the first setDisplayZoomControls found with false,
	 * then returns; any failure is ignored.
	 */
	@SuppressWarnings({ "rawtypes" })
	private static void disableDisplayZoomControls(WebSettings webSettings,
			Object[] displayZoomControlParm) {
		try {
			Class[] parameterTypes = new Class[displayZoomControlParm.length];
			int i = 0;
			for (int len = displayZoomControlParm.length; i < len; i++) {
				parameterTypes[i] = displayZoomControlParm[i].getClass();
			}
			Method[] methods = webSettings.getClass().getMethods();
			int n = 0;
			int nlen = methods.length;
			for (; n < nlen; n++)
				if (methods[n].getName().equals("setDisplayZoomControls")) {
					methods[n].invoke(webSettings, new Object[] { Boolean.valueOf(false) });
					return;
				}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_webview);
		webView = (WebView) findViewById(R.id.yuquan_wv);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		TextView tvBarName = (TextView) findViewById(R.id.app_tv_barname);
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("name");
		if (!TextUtils.isEmpty(name)) {
			tvBarName.setText(name);
		} else {
			tvBarName.setText("简介");
		}

		TencentWebViewClient webViewClient = new TencentWebViewClient();
		webView.setWebViewClient(webViewClient);
		WebSettings webSet = webView.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setPluginsEnabled(true);
		webSet.setSupportMultipleWindows(true);
		webSet.setDefaultTextEncodingName("utf-8");
		webSet.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		webSet.setLoadWithOverviewMode(true);
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSet.setUseWideViewPort(true);
		// Built-in zoom keeps pinch zooming; the steps below only hide the on-screen buttons.
		webSet.setBuiltInZoomControls(true);

		// HONEYCOMB is API 11, where WebSettings has setDisplayZoomControls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			disableDisplayZoomControls(webSet, new Object[] { Boolean.valueOf(false) });
		} else {
			disableZoomControls(webView);
		}

		// A missing or empty url leaves the WebView blank.
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);	
	}

	class TencentWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true in both branches means the app handles every navigation. A "yutang"
			// link starts YutangMainActivtiy without passing the url on.
			if (url.startsWith("yutang")) {
				Intent intent = new Intent(YuquanWebview.this, YutangMainActivtiy.class);
				YuquanWebview.this.startActivity(intent);
				return true;
			} else {
				view.loadUrl(url);
				return true;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.btn_submit:
			webView.reload();
			break;
		default:
			break;
		}
	}
}
