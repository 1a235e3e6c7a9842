/*
 * Feeds WebView load events back to YugeActivity: each page start sets the bar title by matching
 * the URL against the activity's URL fields and shows loading, and each finish hides it. A
 * host-lookup error records the failing URL. The next start of that same URL shows the error
 * layout once and clears the record, and any other start hides the layout.
 */
package com.cytanix.app.yuxi;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class YugeWebViewClient extends WebViewClient {

	final YugeActivity activity;

	private View mainLayout; //网络错误时显示的布局
	private String failingUrl; //加载网络错误的url

	YugeWebViewClient(YugeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		activity.hideLoading();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		//根据页面更新标题
		if (url != null) {
			// The first matching branch wins; a URL that matches none keeps the previous title.
			if (url.contains(activity.goodsListUrl)) {
				activity.titleView.setText("鱼阁");
			} else if (url.contains(activity.cartUrl)) {
				activity.titleView.setText("购物车");
			} else if (url.contains(activity.orderListUrl)) {
				activity.titleView.setText("我的订单");
			} else if (YugeActivity.containsAny(url, activity.orderUrls)) {
				activity.titleView.setText("订单详情");
			} else if (YugeActivity.containsAny(url, activity.paymentUrls)) {
				activity.titleView.setText("订单支付");
			} else if (YugeActivity.containsAny(url, activity.resultUrls)) {
				activity.titleView.setText("支付结果");
				// Happens only when the screen was opened with from == 1; setResult stores code 88
				// until the activity finishes.
				if (activity.fromSource == 1) activity.setResult(88);
			}
		}
		activity.showLoading(false);
		super.onPageStarted(view, url, favicon);

		//网络错误，重新显示
		if (failingUrl != null && failingUrl.equals(url)) {
			failingUrl = null;
			if (mainLayout == null) {
				// Looked up once, on the first error display; the retry click reaches
				// YugeActivity.onClick.
				mainLayout = activity.findViewById(R.id.llyt_main);
				activity.findViewById(R.id.btn_submit).setOnClickListener(activity); //点击重新加载
			}
			mainLayout.setVisibility(View.VISIBLE);
		} else {
			if (mainLayout != null) {
				mainLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 记录域名解析失败的url
	 */
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP)
			this.failingUrl = failingUrl;
	}

}
