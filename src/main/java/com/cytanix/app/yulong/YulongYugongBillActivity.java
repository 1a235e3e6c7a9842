/*
 * Shows a web-based bill view for the current account. onCreate builds the portal URLs and packs
 * the account key, account code and a state byte into a TLV buffer. It then DES-encrypts that
 * buffer and POSTs it to the list page in a WebView. The back key and the back icon step through
 * web history but close the screen once the current page is the list page. The search icon opens
 * the bank-card page only in one page mode.
 */
package com.cytanix.app.yulong;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.app.CryptoUtil;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 玉公账单
 */
public class YulongYugongBillActivity extends CytanixActivity {
	RelativeLayout rootLayout;
	TextView titleText;
	private ImageView searchIcon;
	private byte[] postData;
	private WebView webView;
	String listUrl;
	String billUrl;
	String bankCardUrl;
	String totalUrl;
	/**
	 * Holds the getBit2 value of the stored record count; onClick compares it with 1 to decide
	 * whether the search icon does anything.
	 */
	int pageMode;
	
	@SuppressLint("SetJavaScriptEnabled") 
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		rootLayout = (RelativeLayout) View.inflate(this, R.layout.yuge_activity_main, null);
		setContentView(rootLayout);
		titleText = (TextView) findViewById(R.id.app_tv_barname);
		searchIcon = (ImageView) findViewById(R.id.app_iv_search);
		searchIcon.setOnClickListener(this);
		listUrl = application.getPortalUrl() + "markMobile/markList";
		totalUrl = application.getPortalUrl() + "markMobile/markTotal";
		bankCardUrl = application.getPortalUrl() + "markMobile/bank/cardInfo";
		billUrl = application.getPortalUrl() + "markMobile/markBill";
		
		// This one integer drives both the posted state byte and, through pageMode, the search
		// icon.
		int hasNewer = FriendDataHelper.getRecordTempFloatCount(application, application.getAccountCode());
		int tradeRemind = PlayerState.getBit7(hasNewer);
		int bankRemind = PlayerState.getBit0(hasNewer);
		pageMode = PlayerState.getBit2(hasNewer);
		
		// pack the three flags into one state byte
		byte shouldRemind = (byte) (tradeRemind | (bankRemind << 1) | (pageMode << 2));
		AppCore app = application;
		TlvCodec codec = new TlvCodec();
		// Fields are written in the order key, account code, state byte.
		codec.reset();
		byte[] key = app.getKey();
		codec.writeField((short) 31, key, 0, key.length);
		codec.writeEmptyLong((short) 4, app.getAccountCode());
		codec.writeByteField((short) 45, shouldRemind);
		
		// Copies only the bufLen bytes the codec reports, not its whole backing buffer, before
		// encryption.
		byte[] data = new byte[codec.bufLen];
		System.arraycopy(codec.buffer, 0, data, 0, data.length);
		postData = CryptoUtil.desEncrypt(data, "REPLACE_WITH_KEY".getBytes());
		
		webView = (WebView) rootLayout.findViewById(R.id.wv_main);
		YulongBillWebClient wvClient = new YulongBillWebClient(this);
		webView.setWebViewClient(wvClient);
		
		YulongBillChromeClient cClient = new YulongBillChromeClient(this);
		webView.setWebChromeClient(cClient);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setSupportMultipleWindows(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);
		
		// POSTs the encrypted bytes as the request body; the loaded URL still contains listUrl,
		// which goBackOrFinish relies on.
		webView.postUrl(listUrl + "/0", postData);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	/**
	 * Only 0 and 1 change the icon; any other state leaves it as it is.
	 */
	public final void setIconState(int state) {
		switch (state) {
		case 0:
			searchIcon.setImageDrawable(null);
			break;
		case 1:
			searchIcon.setImageResource(R.drawable.ic_yulong_zy_bank);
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
		// The WebView is taken out of the layout before destroy is called, and destroy only runs
		// when the layout exists.
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			if (webView != null) {
				webView.destroy();
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			goBackOrFinish();
			break;
		case R.id.app_iv_search:
			if (pageMode == 1) {
				// A plain GET; the encrypted data is not posted with it.
				webView.loadUrl(bankCardUrl);
			}
			break;
		}
	}
	
	private void goBackOrFinish() {
		// A page whose URL contains listUrl closes the screen even with history behind it, while
		// other pages go back one step. With no history or no URL, the screen closes.
		if (webView != null && webView.canGoBack()) {
			String url = webView.getUrl();
			if (url != null) {
				if (url.contains(listUrl)) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the system never finishes the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
}
