/*
 * Drives the bill activity's web view. When a page starts, it sets the title text and icon state
 * according to which of the activity's URLs the address contains, then shows loading. When a page
 * finishes, it hides loading. A host-lookup error records the failing URL; if the next finished
 * page is that URL, a layout whose submit button is wired to the activity is shown, and any other
 * finished page hides that layout again.
 */
package com.cytanix.app.yulong;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class YulongBillWebClient extends WebViewClient
{
	/**
	 * Looked up on the first failed load and reused afterwards; it stays null until then, which is
	 * why the hide branch checks it.
	 */
	private View mainLayout;
	private String failedUrl;
	
	final YulongYugongBillActivity activity;
	
	YulongBillWebClient(YulongYugongBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.hideLoading();
		
		/*网络状况提示--start*/
		if (failedUrl != null && failedUrl.equals(url))
		{
			// Cleared so that a later successful load of the same URL hides the layout again.
			failedUrl = null;
			
			if (mainLayout == null)
			{
				mainLayout = activity.rootLayout.findViewById(R.id.llyt_main);
				View.OnClickListener clickListener = activity;
				activity.rootLayout.findViewById(R.id.btn_submit).setOnClickListener(clickListener);
			}
			mainLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			if (mainLayout != null)
			{
				mainLayout.setVisibility(View.GONE);
			}
		}
		/*网络状况提示--end*/
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Reset to 0 on every start; only a list URL with pageMode 1 sets it back to 1.
		activity.setIconState(0);
		
		if (url != null)
		{
			// The checks are independent, so if a URL contains several of these URLs, the last
			// matching title wins.
			if (url.contains(activity.listUrl))
			{
				activity.titleText.setText("我的收入");
				if (activity.pageMode == 1)
				{
					activity.setIconState(1);
				}
			}
			if (url.contains(activity.totalUrl))
			{
				activity.titleText.setText("收益详细");
			}
			if (url.contains(activity.bankCardUrl))
			{
				activity.titleText.setText("我的银行卡");
			}
			if (url.contains(activity.billUrl))
			{
				activity.titleText.setText("兑现");
			}
		}
		activity.showLoading(false);
		
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Only host lookup failures are remembered; other errors leave failedUrl unchanged.
		if (errorCode == ERROR_HOST_LOOKUP)
		{
			this.failedUrl = failingUrl;
		}
	}
}
