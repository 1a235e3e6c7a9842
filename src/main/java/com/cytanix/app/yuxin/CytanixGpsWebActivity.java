/*
 * Shows a portal page in a WebView, loaded by posting a basic packet built from the application to
 * a fixed path on the portal URL. JavaScript, DOM storage, file access, plugins, multiple windows
 * and zoom are enabled. The on-screen zoom buttons are then switched off by reflection: through
 * WebSettings on API 11 and up, and by swapping the WebView's private zoom controller on older
 * versions. Back steps through the WebView history before closing, the back icon closes, the
 * refresh and submit ids reload, and onDestroy destroys the WebView.
 */
package com.cytanix.app.yuxin;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CytanixGpsWebActivity extends CytanixActivity {

	View rootView;
	WebView webView;
	private String url;
	private byte[] postData;

	/**
	 * Replaces the private mZoomButtonsController field with a new controller whose zoom controls
	 * are hidden; any failure, such as the field not existing, is swallowed and the WebView keeps
	 * its own buttons.
	 */
	private static void disableZoomButtons(View view) {
		try {
			Field f = WebView.class.getDeclaredField("mZoomButtonsController");
			f.setAccessible(true);
			ZoomButtonsController zButtonsController = new ZoomButtonsController(view);
			zButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				f.set(view, zButtonsController);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		} catch (Exception e) {
		}

	}

	private static void disableDisplayZoomControls(WebSettings webSettings,
			Object... params) {
		try {
			Class<?>[] paramTypeClasses = new Class<?>[params.length];
			for (int i = 0; i < params.length; i++) {
				paramTypeClasses[i] = params[i].getClass();
			}
			// 按名称查找，参数为基本类型boolean
			Method[] methods = webSettings.getClass().getMethods();
			// Invokes the first public method named setDisplayZoomControls with false and stops;
			// if none exists or the call fails, settings stay unchanged.
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals("setDisplayZoomControls")) {
					methods[i].invoke(webSettings, false);
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// canGoBack checks the WebView's own history, so Back walks back through visited pages
		// before leaving the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_flash:
			webView.reload();
			break;
		case R.id.btn_submit:
			webView.reload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(R.layout.yuxin_cytanix_fimal_web, null);
		setContentView(rootView);
		// The path is joined to the portal URL with no separator added.
		url = application.getPortalUrl()+"help/task/mobile/nav/new";
		postData = FishUtil.buildBasicPacket(application);
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new GpsWebViewClient(this));
		webView.setWebChromeClient(new FullscreenChromeClient(this));
		WebSettings webSettings = webView.getSettings();
		// Uses a cached copy whenever one exists, even an expired one, and goes to the network
		// only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		// 多窗口
		webSettings.setSupportMultipleWindows(true);

		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webSettings.setLoadWithOverviewMode(true);
		// setUseWideViewPort方法设置webview推荐使用的窗口。使用setLoadWithOverviewMode方法设置webview加载的页面的模式。
		webSettings.setSupportZoom(true);

		// 告诉webview是否需要启动 DOM storage API.
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true); // 打开页面时， 自适应屏幕
		webSettings.setBuiltInZoomControls(true);

		// setDisplayZoomControls exists only from API 11, which is why older versions fall back to
		// the field swap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			disableDisplayZoomControls(webSettings, false);
		} else {
			disableZoomButtons(webView);
		}
		// postUrl sends postData as the body of a POST to url, so the first load carries the
		// packet.
		webView.postUrl(url, postData);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("百鱼导航");
		findViewById(R.id.app_iv_flash).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (webView != null)
			webView.destroy();
		super.onDestroy();
	}

}
