/*
 * Shows a web page's custom view in place of the activity's web view. onShowCustomView hides the
 * web view, adds the view to rootView and forces fullscreen landscape, and onHideCustomView undoes
 * each step and returns to portrait.
 */
package com.cytanix.app.yuxin;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

final class FullscreenChromeClient extends WebChromeClient {
	
	private View customView;
	private CustomViewCallback callback;
	final CytanixGpsWebActivity activity;
	
	FullscreenChromeClient(CytanixGpsWebActivity cytanixGpsWebActivity) {
		activity = cytanixGpsWebActivity;
	}

	@Override
	public void onHideCustomView() {
		if (callback != null) {
			callback.onCustomViewHidden();
			// Cleared so that a second hide does not notify the callback again.
			callback = null;
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(params);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		activity.webView.setVisibility(View.VISIBLE);
		if (customView != null) {
			((ViewGroup) activity.rootView).removeView(customView);
			customView = null;
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		customView = view;
		// The this prefix is needed because the parameter shadows the field.
		this.callback = callback;
		activity.webView.setVisibility(View.GONE);
		// A null view is stored but not added, so a later hide skips the removal.
		if (view != null) {
			((ViewGroup) activity.rootView).addView(view);
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
