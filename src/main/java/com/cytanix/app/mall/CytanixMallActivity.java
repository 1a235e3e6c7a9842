package com.cytanix.app.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.webview.CytanixWebActivity;
import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;
import com.cytanix.app.widgets.webview.model.BaseWebModel;

/**
 * Mall web page screen. The intent names the page model (built with Context, Intent, IWebView),
 * the url under BaseWebModel.INTENT_URL_KEY and extra values under BaseWebModel.INTENT_BUNDLE_KEY;
 * with no model the url is loaded as it is.
 */
public class CytanixMallActivity extends CytanixWebActivity implements IWebView {

	static final String MODEL_KEY = "web_model_class";

	BaseWebModel model;
	CytanixWebView webView;
	private TextView titleView;

	public static void start(Activity activity, Class<? extends CytanixMallActivity> screen,
			Class<? extends BaseWebModel> modelClass, String url, Bundle bundle) {
		Intent intent = new Intent(activity, screen);
		if (modelClass != null) {
			intent.putExtra(MODEL_KEY, modelClass.getName());
		}
		intent.putExtra(BaseWebModel.INTENT_URL_KEY, url);
		if (bundle != null) {
			intent.putExtra(BaseWebModel.INTENT_BUNDLE_KEY, bundle);
		}
		activity.startActivity(intent);
	}

	/** As start, with the page model named by its class name. */
	public static void startByName(Activity activity, Class<? extends CytanixMallActivity> screen,
			String modelClassName, String url, Bundle bundle) {
		Intent intent = new Intent(activity, screen);
		if (modelClassName != null) {
			intent.putExtra(MODEL_KEY, modelClassName);
		}
		intent.putExtra(BaseWebModel.INTENT_URL_KEY, url);
		if (bundle != null) {
			intent.putExtra(BaseWebModel.INTENT_BUNDLE_KEY, bundle);
		}
		activity.startActivity(intent);
	}

	public static void launch(Activity activity, Class<? extends CytanixMallActivity> screen,
			Class<? extends BaseWebModel> modelClass, String url, Bundle bundle) {
		start(activity, screen, modelClass, url, bundle);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.mall_activity_web);
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		getRightImageView().setOnClickListener(this);
		webView = (CytanixWebView) findViewById(R.id.mall_web_view);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				model.doPageFinished(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				model.onReceivedTitle(title);
			}
		});
		model = createModel(getIntent().getStringExtra(MODEL_KEY));
		model.setTitleRightIv(getRightImageView());
		model.bindWebView(webView);
		model.loadInitView(webView);
	}

	private BaseWebModel createModel(String className) {
		if (className != null) {
			try {
				return (BaseWebModel) Class.forName(className)
						.getConstructor(android.content.Context.class, Intent.class, IWebView.class)
						.newInstance(this, getIntent(), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new BaseWebModel(this, getIntent(), this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			if (!model.doClickBack(webView)) {
				finish();
			}
		} else if (v.getId() == R.id.app_common_bar_right_iv) {
			model.doClickMenu();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && model != null && model.doClickBack(webView)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		model.doActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void updateTitleView(int backVisibility, int rightVisibility, int titleVisibility, int closeVisibility) {
		findViewById(R.id.app_common_bar_left_iv).setVisibility(backVisibility);
		getRightImageView().setVisibility(rightVisibility);
		titleView.setVisibility(titleVisibility);
	}

	@Override
	public void updateTitleTv(String title) {
		titleView.setText(title);
	}

	@Override
	public ImageView getRightImageView() {
		return (ImageView) findViewById(R.id.app_common_bar_right_iv);
	}

	@Override
	public void doFinish() {
		finish();
	}
}
