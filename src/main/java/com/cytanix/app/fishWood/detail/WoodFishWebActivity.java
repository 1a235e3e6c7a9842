/*
 * Shows the store pages in a WebView and sends postData as the POST body each time it opens the
 * home, cart or order list page. onCreate builds those URLs from the portal URL, fetches the extra
 * URL lists and the packet from FishUtil, configures the WebView and posts to the home page. The
 * title-bar back button and the back key both go through handleBack. handleBack sends the current
 * URL to a fixed page when a rule matches, and uses history only otherwise. A popup menu, built on
 * first use, opens the same three pages.
 */
package com.cytanix.app.fishWood.detail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.widget.utils.AppCore;

public class WoodFishWebActivity extends CytanixActivity {
	
	private RelativeLayout rootLayout;
	
	private WebView webView;
	
	private PopupWindow menuPopup;
	
	TextView titleView;
	
	/**
	 * Built once in onCreate by FishUtil.buildBasicPacket and reused for every postUrl call.
	 */
	private byte[] postData; // 发送内容时所需的数据
	
	String homeUrl, cartUrl, orderUrl; // 首页、购物车、订单列表
	String[] orderUrls; // 有这些URL, 返回按钮回到订单列表
	/**
	 * URL fragments from FishUtil; a current URL containing any entry, or any entry of viewUrls,
	 * sends back to the order list.
	 */
	String[] refererUrls;
	String[] viewUrls;
	
	/**
	 * Rules run in order and the first substring match wins: home closes the activity, cart or
	 * order list go home, and order pages go to the order list. Other pages use history. A WebView
	 * with no history, or a null current URL, also closes the activity.
	 */
	private void handleBack() {
		if (webView != null && webView.canGoBack()) {
			String currUrl = webView.getUrl();
			if (currUrl != null) {
				if (currUrl.contains(homeUrl)) {
					finish();
				} else if (currUrl.contains(cartUrl) || currUrl.contains(orderUrl)) {
					webView.postUrl(homeUrl, postData);
				} else if (containsAny(currUrl, orderUrls)) {
					if (currUrl.contains("type=1"))
						webView.postUrl(orderUrl + "?type=1", postData);
					else if (currUrl.contains("type=2"))
						webView.postUrl(orderUrl + "?type=2", postData);
					else
						webView.postUrl(orderUrl, postData);
				} else if (containsAny(currUrl, refererUrls) || containsAny(currUrl, viewUrls)) {
					webView.postUrl(orderUrl, postData);
				} else {
					// On this gateway page, back uses history only when the original URL is the
					// same page; otherwise it leaves for the order list.
					if (currUrl.contains("www.99bill.com/mobilegateway/recvMerchantInfoAction")) {
						String referer = webView.getOriginalUrl();
						if (referer != null && referer.contains("www.99bill.com/mobilegateway/recvMerchantInfoAction")) {
							webView.goBack();
						} else {
							webView.postUrl(orderUrl, postData);
						}
					} else {
						webView.goBack();
					}
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	
	/**
	 * Returns true at the first keyword found as a substring of url. An empty array gives false; a
	 * null array throws NullPointerException.
	 */
	static boolean containsAny(String url, String[] keywords) {
		boolean contain = false;
		for (int i = 0; i < keywords.length; i++) {
			if (url.contains(keywords[i])) {
				contain = true;
				break;
			}
		}
		return contain;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back :
			handleBack();			
			break;
		case R.id.app_iv_search :
			// Built on the first tap, once the root has been laid out. Its height is the root
			// height minus the tapped view's height, e.g. 1200 − 96 = 1104 px.
			if (menuPopup == null) {
				int displayHeight = rootLayout.getHeight() - v.getHeight();
				
				View contentView = View.inflate(this, R.layout.woodfish_item_pop, null);	
				((TextView) contentView.findViewById(R.id.tv_one)).setText("流通处");
				((TextView) contentView.findViewById(R.id.tv_two)).setText("我的订单");
				((TextView) contentView.findViewById(R.id.tv_three)).setText("购物车");
				((ImageView) contentView.findViewById(R.id.iv_one)).setImageResource(R.drawable.yuge_ic_home);
				((ImageView) contentView.findViewById(R.id.iv_two)).setImageResource(R.drawable.yuge_ic_order);
				((ImageView) contentView.findViewById(R.id.iv_three)).setImageResource(R.drawable.yuge_ic_car);
				
				// The outer area and the three rows route back into onClick below.
				contentView.findViewById(R.id.rlyt_menu).setOnClickListener(WoodFishWebActivity.this);
				contentView.findViewById(R.id.rlyt_one).setOnClickListener(WoodFishWebActivity.this);
				contentView.findViewById(R.id.rlyt_two).setOnClickListener(WoodFishWebActivity.this);
				contentView.findViewById(R.id.rlyt_three).setOnClickListener(WoodFishWebActivity.this);
				
				menuPopup = new PopupWindow(contentView);
				menuPopup.setWidth(LayoutParams.MATCH_PARENT);
				menuPopup.setHeight(displayHeight);
				menuPopup.setAnimationStyle(R.style.PopAnimation);
			}
			
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			} else {
				menuPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
			}
			
			break;
		case R.id.rlyt_menu :
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			break;
		case R.id.rlyt_one :
			// These rows exist only inside the popup, so menuPopup is already set when they fire.
			menuPopup.dismiss();
			webView.postUrl(homeUrl, postData);
			break;
		case R.id.rlyt_two :
			menuPopup.dismiss();
			webView.postUrl(orderUrl, postData);
			break;
		case R.id.rlyt_three :
			menuPopup.dismiss();
			webView.postUrl(cartUrl, postData);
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
		
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		rootLayout = (RelativeLayout) View.inflate(this, R.layout.woodfish_liutong_activity, null);
		setContentView(rootLayout);
		
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		ImageView menuView = (ImageView) findViewById(R.id.app_iv_search);
		menuView.setImageResource(R.drawable.yuyou_bg_pop);
		
		AppCore app = application;
		homeUrl = app.getPortalUrl() + "m/store/mListYusiGoods";
		cartUrl = app.getPortalUrl() + "m/store/mYusiShoppingCart";
		orderUrl = app.getPortalUrl() + "m/order/mYusiOrderList";
		String portalUrl = app.getPortalUrl();
		orderUrls = new String[] { portalUrl + "m/order/yusiShoppingOrder", portalUrl + "m/order/viewYusiOrderDetail" };
		
		refererUrls = FishUtil.getPaymentGatewayUrls(app);
		viewUrls = FishUtil.getStoreNotifyUrls(app);
		postData = FishUtil.buildBasicPacket(app);
		
		webView = (WebView) findViewById(R.id.wv_main);
		
		WebViewClient webViewClient = new WoodFishWebActivityClient(this);
		webView.setWebViewClient(webViewClient);
		
		WebChromeClient webChromeClient = new WoodFishWebActivityChromeClient(this);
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
		
		webView.postUrl(homeUrl, postData);
		
		menuView.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	/**
	 * Clears WebView data first, then detaches the views. destroy runs only when rootLayout was
	 * set, and only after the WebView has been removed from it.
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPass = true;
		switch (keyCode) {
		// Back always returns true, so the default back handling is skipped and handleBack alone
		// decides whether to close.
		case KeyEvent.KEYCODE_BACK :
			handleBack();
			break;
		default :
			isPass = super.onKeyDown(keyCode, event);
			break;
		}
		return isPass;
	}

}
