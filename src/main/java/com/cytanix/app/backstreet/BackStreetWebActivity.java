/*
 * Hosts the back-street home page in a web view. onCreate reads the key, link and name extras and
 * loads the concatenated base URL plus key, after configuring settings and clients and syncing
 * cookies. It then requests data through CircleWorkApi with WorkCallback. loadUrl lets other parts
 * replace the key, base and name and reload. The enter button either opens SportBackStreetActivity
 * or sends an EnterStreetRequest, and the back key walks the web view's history before leaving.
 */
package com.cytanix.app.backstreet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.chat.SharePopup;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.webview.CytanixWebView;

import java.util.ArrayList;

/**后街主页*/
public class BackStreetWebActivity extends BaseActivity2 implements LinkLoader{

	CytanixWebView webView;//webview加载
	String baseUrl;//web连接的base
	private String key;//web key
	String name;//后街名
	
	private MoreDialog moreDialog;//more对话框
	private BackStreetLogic helper;//帮助类
	private TextView titleTv;//头标题
	private RelativeLayout goLayout;//进入后街布局
	private Button goBtn;//进入后街/申请入驻
	
	String fullUrl;//全地址
	boolean pending=false;
	ArrayList pendingList = new ArrayList();
	
	private void configureSettings() {
		WebSettings settings = webView.getSettings();
		// JavaScript and DOM storage are enabled for the page's scripts and local storage.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);

		settings.setDomStorageEnabled(true);
		settings.setSupportMultipleWindows(false);

		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		settings.setLoadWithOverviewMode(true);
		// Cached copies are used whenever present, even if stale; the network is used only when
		// nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Gives the app cache no practical size cap.
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		settings.setAppCacheEnabled(true);

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);

		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	private void setClients() {
		webView.setWebViewClient(new LinkWebViewClient(this));
		webView.setWebChromeClient(new LinkChromeClient(this));
	}
	
	private void requestData() {
		CircleWorkApi api = new CircleWorkApi();
		api.request(2, 1, new WorkCallback(this));
	}
	@Override
	public void loadUrl(String url,String key,String name){
		this.key = key;
		this.baseUrl = url;
		this.name = name;
		webView.loadUrl(baseUrl + this.key);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_iv://more点击
			// The dialog is created on first use and reused on later clicks.
			if(moreDialog == null) {
				moreDialog = new MoreDialog(this,this);
			}
			moreDialog.show();
			break;
		case R.id.btn_go:
			// The button's current label decides the action: the enter-street text opens the sport
			// page with the key, and any other text sends a request to join with a 0L argument.
			if("进入街道".equals(goBtn.getText().toString())){
				Intent intent = new Intent(this, SportBackStreetActivity.class);
				intent.putExtra("key", this.key);
				startActivity(intent);
			}else{
				EnterStreetRequest request = new EnterStreetRequest(this, key, 0L);
				request.send();
			}
			break;
		case R.id.common_title_back_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// Shares the URL the web view currently shows, which may differ from fullUrl after
			// in-page navigation.
			SharePopup popupUtil = new SharePopup(this,webView.getUrl(),null);
			popupUtil.setShareCallback(new ShareActionListener(BackStreetWebActivity.this));
			popupUtil.getPopupWindow().showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_street_web);
		Intent intent = getIntent();
		key = intent.getStringExtra("key");
		baseUrl = intent.getStringExtra("link");
		name = intent.getStringExtra("name");
		helper = new BackStreetLogic();
		
		titleTv = (TextView) findViewById(R.id.common_title_name_tv);
		webView = (CytanixWebView) findViewById(R.id.cytanix_web_webview);
		
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);
		
		ImageView rightiv = (ImageView) findViewById(R.id.common_title_right_iv);
		rightiv.setImageResource(R.drawable.ic_titlebar_search);
		
		goLayout = (RelativeLayout) findViewById(R.id.rlyt_go);
		goBtn = (Button) findViewById(R.id.btn_go);
		goBtn.setOnClickListener(this);
		
		goLayout.setVisibility(View.GONE);
		goLayout.setVisibility(View.GONE);
		// INVISIBLE hides the search icon but keeps its space in the title bar.
		rightiv.setVisibility(View.INVISIBLE);
		
		configureSettings();

		setClients();

		// createInstance must run before getInstance, which otherwise throws
		// IllegalStateException.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

		// Plain concatenation: a missing extra becomes the text "null", so base "p/" with no key
		// loads "p/null".
		fullUrl = baseUrl + key;
		webView.loadUrl(fullUrl);
		titleTv.setText("后街");
		requestData();
	}

	@Override
	protected void onDestroy() {
		// The web view's cache, history, form data and SSL choices are cleared before the base
		// class tears down the activity.
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			webView.clearSslPreferences();
			webView.clearMatches();
			webView.clearView();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back navigates inside the page history while there is one; only then does the default
		// handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

}
