/*
 * Chrome client for UrlWebViewActivity that keeps the activity's progress bar, title and history
 * list in step with the page and stores the page icon as its thumbnail. onShowCustomView swaps the
 * web view and title bar for a custom view in landscape full screen. onHideCustomView undoes this
 * and returns to portrait.
 */
package com.cytanix.util.chat.listitem;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytanix.util.ViewIds;

import java.util.regex.Pattern;

final class UrlWebChromeClient extends WebChromeClient {

	final UrlWebViewActivity activity;

	private View customView;
	private CustomViewCallback customViewCallback;
	UrlWebChromeClient(UrlWebViewActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onHideCustomView() {

		// The callback is told first and then cleared, so a second hide call does not notify it
		// again; the custom view is removed last.
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		activity.findViewById(ViewIds.url_title_bar).setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.VISIBLE);
		if (customView != null) {
			activity.rootLayout.removeView(customView);
			customView = null;
		}

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		String message = "onProgressChanged, newProgress:" + newProgress;
		// Example: progress 30 shows the bar and the stored title with "..." appended, 60 shows
		// the title without it, and 100 hides the bar. From 50 up, a missing or empty title is
		// replaced by a fixed fallback text.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		if (newProgress >= 50){
			if(activity.webInfo.title != null && !activity.webInfo.title.equals("")){
				activity.titleView.setText(Html.fromHtml(activity.webInfo.title));
			}else{
				activity.titleView.setText("网页查看");
			}
		}else{
			if(activity.webInfo.title != null && !activity.webInfo.title.equals("")){
				activity.titleView.setText(Html.fromHtml(activity.webInfo.title + "..."));
			}
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {

		super.onReceivedIcon(view, icon);
		// A null or recycled icon is ignored, so any earlier thumbnail is kept.
		if(icon != null && !icon.isRecycled()){
			activity.thumbnail = icon;
		}

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

		super.onReceivedTitle(view, title);
		// While historyNavigating is set, the shown title stays unchanged. A title not yet in
		// history is added, copies the shown text into webInfo.title and clears historyNavigating.
		// A title seen before leaves the flag as it is.
		if (!activity.historyNavigating) {
			activity.titleView.setText(Html.fromHtml(title));
			activity.webInfo.title = activity.titleView.getText().toString().trim();
		}
		if (activity.history.indexOf(title) == -1) {
			activity.webInfo.title = activity.titleView.getText().toString().trim();
			activity.history.add(title);
			activity.historyNavigating = false;
		}

	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {

		try {
			String message = "onReceivedTouchIconUrl:" + url + view.getTitle();
			String regex = "(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\\u4e00-\\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\\u4e00-\\u9fa5\\s]*){0,}";

			// The icon URL is passed on to the superclass only when it differs from the page's
			// url, or that url is null, and when it also matches the URL pattern. Any exception is
			// swallowed.
			if (activity.webInfo.url == null || !url.equals(activity.webInfo.url)) {
				if (!Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(url).matches()) {//不是url则忽略
					return;
				}
				super.onReceivedTouchIconUrl(view, url, precomposed);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onShowCustomView(View view , CustomViewCallback callback) {

		customView = view;
		customViewCallback = callback;
		activity.webView.setVisibility(View.GONE);
		activity.findViewById(ViewIds.url_title_bar).setVisibility(View.GONE);
		// The custom view is added only when it is non-null, but the window switches to landscape
		// full screen in either case.
		if(view != null){
			activity.rootLayout.addView(view);
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

}
