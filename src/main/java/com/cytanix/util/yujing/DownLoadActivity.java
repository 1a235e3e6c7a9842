/*
 * Shows a download page in a WebView loaded from the "url" extra, with JavaScript on and with
 * back-key, page and error handling given to BackKeyListener, DownLoadChromeClient and
 * DownLoadWebViewClient. Both the header back button and the hardware back key step back through
 * web history before the activity finishes.
 */
package com.cytanix.util.yujing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 类 名: DownLoadActivity <br/>
 * 描 述: 软件下载 <br/>
 */
@SuppressLint("SetJavaScriptEnabled")

public class DownLoadActivity extends BaseActivity {
	
	WebView webView;

	private TextView titleView;
	private ValueCallback<Uri> filePathCallback;
	
	private final String logTag = "DownLoadActivity";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request 1 hands the chosen Uri to the pending callback, or null if the pick was
		// cancelled or returned no data. The callback is then cleared so it is answered only once.
		if (requestCode == 1 && filePathCallback != null) {

			Uri selectedImage = null;

			if (data != null && resultCode == RESULT_OK) {
				
				selectedImage = data.getData();
			}

			filePathCallback.onReceiveValue(selectedImage);

			filePathCallback = null;
		}
	}
	
	@Override
	public void onClick(View v) {
	
		// Header back steps back in web history first and finishes the activity only when there is
		// no history left.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(LayoutIds2.download);
		
		titleView = (TextView) this.findViewById(ViewIds.headerTitle);
		webView = (WebView) this.findViewById(ViewIds.webView);
		
		View backBtn = this.findViewById(ViewIds.headerBack);
		backBtn.setOnClickListener(this);
		
		titleView.setText("百鱼下载");
		titleView.setBackgroundDrawable(null);
		
		String url = this.getIntent().getStringExtra("url");
		// Without a url the WebView is left unconfigured and loads nothing.
		if(!TextUtils.isEmpty(url)) {
			
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setOnKeyListener(new BackKeyListener(this));
			webView.loadUrl(this.getIntent().getStringExtra("url"));
			webView.setWebChromeClient(new DownLoadChromeClient(this));
			webView.setWebViewClient(new DownLoadWebViewClient(this));
		}	
	}

	@Override
	protected void onDestroy() {
		
		// Clears the loading indicator that DownLoadWebViewClient shows on each page start.
		super.hideLoading();
		super.onDestroy();
	}

}
