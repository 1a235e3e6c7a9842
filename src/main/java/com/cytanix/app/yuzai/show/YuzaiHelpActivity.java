/*
 * Shows one of several web pages chosen by the integer "from" extra, with a title bar and a
 * WebView configured once before the page is picked. Most modes load a fixed page under the portal
 * URL. Modes 4 and 7 open a caller-supplied URL. Modes 5, 11 and 12 POST a binary body instead of
 * doing a GET. The back button finishes the activity, and onDestroy clears and destroys the
 * WebView.
 */
package com.cytanix.app.yuzai.show;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.app.CryptoUtil;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.utils.DateUtils;

/**
 * 渔宅相关帮助页面
 */
public class YuzaiHelpActivity extends CytanixActivity {
	
	private WebView webView;
	ProgressBar progressBar;
	/**
	 * Page selector taken from the "from" extra. It stays 0, which is the babyfish help page, when
	 * the activity was started without an intent.
	 */
	int mode;
	private String url;
	
	private RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			mode = intent.getIntExtra("from", 0);
		}
		
		// Reaching this branch needs a non-null intent, because mode can only be 4 or 7 if the
		// intent was read. For every other mode, url stays null.
		if (mode == 4 || mode == 7) {
			url = intent.getStringExtra("url");
		}
		
		rootLayout = (RelativeLayout) View.inflate(this, R.layout.yuzai_activity_order_detail, null); 
		setContentView(rootLayout);

		progressBar = (ProgressBar) findViewById(R.id.app_pgb);
		webView = (WebView) findViewById(R.id.wv_main);
		webView.setWebViewClient(new HelpWebClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setPluginsEnabled(true);
		webSettings.setSupportMultipleWindows(true); 
		webSettings.setDefaultTextEncodingName("utf-8");
		// The mode 5 order list is always fetched from the network. Every other page may be served
		// from the cache, and it only goes to the network on a cache miss.
		if (mode == 5) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true); 
        webSettings.setBuiltInZoomControls(false);
        
        TextView tvBarName = (TextView) findViewById(R.id.app_tv_barname);
        // 页面类型由调用方通过"from"传入
		switch (mode) {
		case 0:
			tvBarName.setText("鱼崽帮助");
			webView.loadUrl(application.getPortalUrl() + "s/babyfishhelp.html");
			break;
		case 1:
			tvBarName.setText("鱼塘帮助");
			webView.loadUrl(application.getPortalUrl() + "s/fishingrod.html");
			break;
		case 2:
			tvBarName.setText("海贝软件许可及服务协议");
			webView.loadUrl(application.getPortalUrl() + "s/protocal_phone.html");
			break;
		case 3:
			tvBarName.setText("十三水帮助");
			webView.loadUrl(application.getPortalUrl() + "s/rule_introduction.html");
			break;
		case 4:
			tvBarName.setText("详情");
			// If the url extra is empty or missing, nothing is loaded and only a toast is shown.
			// The page stays blank with the title set.
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			} else {
				toastNow("地址出错");
			}
			break;
		case 5:
			tvBarName.setText("清单");
			// The request body is the app's basic packet, so the server gets the request by POST
			// rather than as a plain URL load.
			webView.postUrl(application.getPortalUrl() + "m/financial/goodsOrder", FishUtil.buildBasicPacket(application));
			break;
		case 6:
			tvBarName.setText("鱼崽兑换须知");
			webView.loadUrl(application.getPortalUrl() + "s/convertiblenotes.html");
			break;
		case 7:
			tvBarName.setText("鱼卡详情");
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			} else {
				toastNow("地址出错");
			}
			break;
		case 8:
			tvBarName.setText("海贝图帮助");
			webView.loadUrl(application.getPortalUrl() + "s/cytanixChart.html");
			break;
		case 9:
			tvBarName.setText("鱼塔帮助");
			webView.loadUrl(application.getPortalUrl() + "s/towerVistor.html");
			break;
		case 10:
			tvBarName.setText("鱼塔帮助");
			webView.loadUrl(application.getPortalUrl() + "s/towerOwner.html");
			break;
		case 11:
			tvBarName.setText("广告详情");
			//获取userCode和key
			byte[] key = application.getKey();
			long userCode = application.getAccountCode();
			// Builds a TLV packet holding the session key, the account code and the POD, AD and
			// ENTITY extras. Each extra defaults to 0 when absent.
			TlvCodec codec = new TlvCodec();
			codec.reset();
			codec.writeField((short)31, key, 0, key.length); //密钥
			codec.writeEmptyLong((short)4, userCode);
			codec.writeEmptyLong((short)399, getIntent().getLongExtra("POD", 0));
			codec.writeEmptyLong((short)29, getIntent().getLongExtra("AD", 0));
			codec.writeEmptyLong((short)368, getIntent().getLongExtra("ENTITY", 0));
			// The hex round trip yields a byte array of the encoded fields, taken from the codec
			// buffer up to bufLen. That array is then encrypted and used as the POST body.
			String encoded = DateUtils.bytesToHex(codec.buffer, codec.bufLen, 0);
			byte[] decode = DateUtils.hexToBytes(encoded);
			
			byte[] ret = CryptoUtil.desEncrypt(decode, "CHANGE_ME_KEY_16".getBytes());
			
			webView.postUrl(application.getPortalUrl() + "m/ticket/getMobileTicket", ret);
			break;
		case 12:
			// Hides the included layout so the preview page shows without that section.
			findViewById(R.id.include1).setVisibility(View.GONE);
			int code = intent.getIntExtra("code", 0);
			String[] content = intent.getStringArrayExtra("desc");
			// Each desc entry becomes its own encoded contents parameter. For example, code 3 with
			// desc ["a b", "c"] gives "?code=3&contents=a%20b&contents=c".
			String urlString = FishUtil.getFireworkPreviewUrl(application) + "?code=" + code;
			for (int i = 0, len = content.length; i < len; i++) {
				urlString += "&contents=" + Uri.encode(content[i]);
			}
			webView.postUrl(urlString, FishUtil.buildBasicPacket(application));
			break;
		}
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		// Reloads whatever page is currently shown. This works the same for GET and POST modes.
		case R.id.btn_submit:
			webView.reload();
			break;
		}
	} 
	
	@Override
	protected void onDestroy() {
		// Wipes the cache, history, form data, SSL choices, find matches and the drawn view before
		// teardown.
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			webView.clearSslPreferences();
			webView.clearMatches();
			webView.clearView();
		}
		// Detaches the WebView from the layout before destroying it. Destroy is reached only when
		// the layout was inflated.
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			if (webView != null) {
				webView.destroy();
			}
		}
		super.onDestroy();
	}
}
