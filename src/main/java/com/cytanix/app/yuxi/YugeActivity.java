/*
 * Hosts an in-app store in a WebView whose pages are loaded by POST with one packet built in
 * onCreate. onCreate derives the goods-list, cart, order-list and order-detail URLs from the
 * portal URL and gets the payment and result URL sets from FishUtil. YugeWebViewClient reads these
 * package-visible fields to set titleView and the activity result. The back key and the back
 * button both go through handleBack, which maps the current URL to a fixed store page where one
 * matches. A bottom popup menu, built on first use, jumps to the three main pages.
 */
package com.cytanix.app.yuxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;

/**
 * 鱼阁
 */
public class YugeActivity extends CytanixActivity {

	private RelativeLayout contentLayout; //根布局
	
	private WebView webView; //加载网页的控件
	private PopupWindow popupWindow; //菜单popup
	
	TextView titleView; //标题Textview,在WebViewClient中根据页面更新标题

	String cartUrl, goodsListUrl, orderListUrl; //购物车、鱼阁首页商品、我的订单
	String[] orderUrls, paymentUrls, resultUrls; //订单详情链接、点击付款后的链接、支付结果链接
	/**
	 * Stays 0 when there is no intent or no "from" extra; the value 1 makes YugeWebViewClient set
	 * result code 88 on a payment result page.
	 */
	int fromSource; //打开该界面的来源

	/**
	 * Built once in onCreate and sent as the body of every postUrl call.
	 */
	private byte[] postData; //POST数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//进入鱼阁后，键盘默认不弹出
		//相当于在AndroidManifest.xml文件里设置windowSoftInputMode="stateAlwaysHidden|adjustResize"
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		Intent intent = getIntent();
		if (intent != null) {
			fromSource = intent.getIntExtra("from", 0);
		}
		
		contentLayout = (RelativeLayout) View.inflate(this, R.layout.yuge_activity_main, null);
		setContentView(contentLayout);
		
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		ImageView ibPopup = (ImageView) findViewById(R.id.app_iv_search);
		ibPopup.setImageResource(R.drawable.yuyou_bg_pop);
		// Pages are later matched by substring against these URLs, so a query string appended
		// after a path, as in orderListUrl + "?type=1", still matches.
		goodsListUrl = application.getPortalUrl() + "m/store/mListGoods";
		cartUrl = application.getPortalUrl() + "m/store/mShoppingCart";
		orderListUrl = application.getPortalUrl() + "m/order/mOrderList";
		String portalUrl = application.getPortalUrl();
		orderUrls = new String[] {portalUrl + "m/order/shoppingOrder", portalUrl + "m/order/viewOrderDetail"};
		paymentUrls = FishUtil.getPaymentGatewayUrls(application);
		resultUrls = FishUtil.getStoreNotifyUrls(application);

		postData = FishUtil.buildBasicPacket(application);

		//初始化WebView
		webView = (WebView) findViewById(R.id.wv_main);
		webView.setWebViewClient(new YugeWebViewClient(this));
		webView.setWebChromeClient(new YugeChromeClient(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setSupportMultipleWindows(true);//多窗口
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webSettings.setLoadWithOverviewMode(true); //两个合作使图大小适配
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false); //移除WebView缩放按钮

		webView.postUrl(goodsListUrl, postData); //先加载鱼阁首页

		ibPopup.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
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
		if (contentLayout != null) {
			// The WebView is detached from the view tree before destroy() runs; destroy is skipped
			// only if onCreate never set contentLayout.
			contentLayout.removeAllViews();
			if (webView != null) {
				webView.destroy();
			}
		}

		super.onDestroy();
	}

	/**
	 * 处理返回事件（返回键、返回按钮）
	 */
	private void handleBack() {
		// Without history the screen closes; otherwise the first matching rule below wins, and a
		// page that matches none of them steps back in history.
		if (webView == null || !webView.canGoBack()) {
			finish();
		} else {
			String webViewUrl = webView.getUrl();
			if (webViewUrl != null) {
				// Order-detail URLs keep their filter: one containing "type=2", e.g.
				// .../viewOrderDetail?type=2, posts orderListUrl + "?type=2", and one with neither
				// type posts the plain order list.
				if (webViewUrl.contains(goodsListUrl)) finish(); //鱼阁首页
				else if (webViewUrl.contains(cartUrl) || webViewUrl.contains(orderListUrl)) webView.postUrl(goodsListUrl, postData); //购物车、我的订单
				else if (containsAny(webViewUrl, orderUrls)) { //订单详情
					//根据不同类型，返回到相应的订单类型
					if (webViewUrl.contains("type=1")) webView.postUrl(orderListUrl + "?type=1", postData);
					else if (webViewUrl.contains("type=2")) webView.postUrl(orderListUrl + "?type=2", postData);
					else webView.postUrl(orderListUrl, postData);
				} else if (containsAny(webViewUrl, paymentUrls) || containsAny(webViewUrl, resultUrls)) {
					webView.postUrl(orderListUrl, postData);
				} else if (webViewUrl.contains("www.99bill.com/mobilegateway/recvMerchantInfoAction")) {
					// For the gateway merchant-info page matched literally here, getOriginalUrl
					// gives the URL this load started from; if that was another page or null, back
					// loads the order list, and only a load that began at that page steps back in
					// history.
					String originalUrl = webView.getOriginalUrl();
					if (originalUrl == null || !originalUrl.contains("www.99bill.com/mobilegateway/recvMerchantInfoAction"))
						webView.postUrl(orderListUrl, postData);
					else
						webView.goBack();
				} else {
					webView.goBack();
				}
			} else {	
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported handled; other keys fall through to the superclass.
		boolean handled = true; 
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBack();
			break;
		default :
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			if (popupWindow == null) {
				// Sized on first open to the content height minus the tapped button's height; the
				// popup is then reused, so that height stays fixed.
				int height = contentLayout.getHeight() - v.getHeight();

				View view = View.inflate(this, R.layout.yuzai_item_pop3, null);
				TextView tvFish = (TextView) view.findViewById(R.id.tv_one);
				TextView tvOrder = (TextView) view.findViewById(R.id.tv_two);
				TextView tvCart = (TextView) view.findViewById(R.id.tv_three);
				tvFish.setText("鱼阁");
				tvOrder.setText("我的订单");
				tvCart.setText("购物车");
				ImageView homeIcon = (ImageView) view.findViewById(R.id.iv_one);
				homeIcon.setImageResource(R.drawable.yuge_ic_home);
				ImageView orderIcon = (ImageView) view.findViewById(R.id.iv_two);
				orderIcon.setImageResource(R.drawable.yuge_ic_order);
				ImageView cartIcon = (ImageView) view.findViewById(R.id.iv_three);
				cartIcon.setImageResource(R.drawable.yuge_ic_car);

				view.findViewById(R.id.rlyt_menu).setOnClickListener(this);
				view.findViewById(R.id.rlyt_one).setOnClickListener(this);
				view.findViewById(R.id.rlyt_two).setOnClickListener(this);
				view.findViewById(R.id.rlyt_three).setOnClickListener(this);

				popupWindow = new PopupWindow(view);
				popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
				popupWindow.setHeight(height);
				popupWindow.setAnimationStyle(R.style.PopAnimation);
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.app_iv_back:
			handleBack();
			break;
		// YugeWebViewClient registers btn_submit to this listener when it first shows the error
		// layout; a click reloads the current page.
		case R.id.btn_submit: 
			webView.reload();
			break;
		case R.id.rlyt_menu:
			if (popupWindow != null && popupWindow.isShowing())
				popupWindow.dismiss();
			break;
		// These rows exist only inside the popup, so popupWindow is already built before their
		// clicks arrive.
		case R.id.rlyt_one:
			popupWindow.dismiss();
			webView.postUrl(goodsListUrl, postData);
			break;
		case R.id.rlyt_two:
			popupWindow.dismiss();
			webView.postUrl(orderListUrl, postData);
			break;
		case R.id.rlyt_three:
			popupWindow.dismiss();
			webView.postUrl(cartUrl, postData);
			break;
		}
	}

	/**
	 * Stops at the first key found as a substring of url and returns false for an empty array;
	 * both callers here check url for null first.
	 */
	static boolean containsAny(String url, String[] keys) {
		boolean contains = false;
		for (int i = 0; i < keys.length; i++) {
			if (url.contains(keys[i])) {
				contains = true;
				break;
			}
		}

		return contains;
	}
}
