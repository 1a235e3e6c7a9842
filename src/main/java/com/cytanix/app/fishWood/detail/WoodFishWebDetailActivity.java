/*
 * Opens a detail web page for one type and a list of code pairs taken from the intent. onCreate
 * checks the extras and, if any is missing, empty or of unequal length, shows a toast and closes
 * before any layout is set. For valid input it joins both lists with commas and resets the stored
 * status of each source record through WoodFishDao. It then loads the built URL. onDestroy clears
 * and destroys the WebView only if it was created.
 */
package com.cytanix.app.fishWood.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.struct.frame.Message2;

import java.util.ArrayList;

public class WoodFishWebDetailActivity extends CytanixActivity {
	
	private RelativeLayout rootLayout;
	
	private WebView webView;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back :
			finish();
			break;
		case R.id.btn_submit : // 刷新
			webView.reload();
			break;
		default :
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		// -1 is also the default for a missing "type" extra, so an explicit -1 is rejected just
		// like an absent one.
		final int type = intent.getIntExtra("type", -1);
		if (type == -1) {
			toast("数据错误");
			finish();
			return;
		}
		
		ArrayList<Integer> sources = intent.getIntegerArrayListExtra("info");
		ArrayList<Integer> validates = intent.getIntegerArrayListExtra("crowCode");
		if (sources == null || validates == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		// Entries are paired by index, so both lists must be nonempty and the same length.
		int counts = sources.size();
		if (counts <= 0 || counts != validates.size()) {
			toast("数据错误");
			finish();
			return;
		}
		
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Set only after validation, so every early exit leaves rootLayout and webView null, which
		// onDestroy checks for.
		rootLayout = (RelativeLayout) View.inflate(this, R.layout.woodfish_liutong_activity, null);
		setContentView(rootLayout);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("详细资料");
		
		// Joined in list order: sources [12, 34] and validates [1, 2] give "12,34" and "1,2".
		String sourcesString = "";
		String validatesString = "";
		for (int i = 0; i < counts; i++) {
			// Unboxing: a null element in either list throws NullPointerException here.
			int source = sources.get(i);
			int validate = validates.get(i);
			
			if (i == 0) {
				sourcesString += source;
				validatesString += validate;
			} else {
				sourcesString += "," + source;
				validatesString += "," + validate;
			}
			
			// 将该条记录的状态置为0
			WoodFishDao.updateBuddhaListLastTime(application, Message2.pack(type, source), 0);
		}
		
		// With type 3 and the lists above, this ends in
		// temple/mobile/visit/page?type=3&code=12,34&num=1,2.
		String detailUrl = application.getPortalUrl() + "temple/mobile/visit/page?type=" + type + "&code=" + sourcesString + "&num=" + validatesString;
		webView = (WebView) findViewById(R.id.wv_main);
		
		WebViewClient webViewClient = new WoodFishWebDetailClient(this);
		webView.setWebViewClient(webViewClient);
		
		WebChromeClient webChromeClient = new WoodFishWebDetailChromeClient(this);
		webView.setWebChromeClient(webChromeClient);
		
		WebSettings webSet = webView.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setPluginsEnabled(true);
		webSet.setSupportMultipleWindows(true);
		webSet.setDefaultTextEncodingName("utf-8");
		webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webSet.setLoadWithOverviewMode(true);
		webSet.setUseWideViewPort(true);
		webSet.setBuiltInZoomControls(false);
		
		webView.loadUrl(detailUrl);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	/**
	 * Both null guards cover the early-exit path, where neither the layout nor the WebView was
	 * ever set.
	 */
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
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			if (webView != null)
				webView.destroy();
		}
		super.onDestroy();
	}
}
