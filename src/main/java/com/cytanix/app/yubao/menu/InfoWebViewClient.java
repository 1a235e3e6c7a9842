/*
 * Tracks page loads for the activity: each page start shows the loading indicator and each finish
 * hides it. A host-lookup error remembers the failing URL. When that same URL next starts loading,
 * the llyt_main layout is shown and its btn_submit button is wired, once, to reload; any other
 * start hides the layout. Link navigation is filtered through a URL pattern and loaded in the same
 * view.
 */
package com.cytanix.app.yubao.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 网页客户端 */
final class InfoWebViewClient extends WebViewClient {

    final YubaoInfoActivity activity;
    
    /**
     * Cleared as soon as it matches, so the reload layout appears for only one start of that URL.
     */
    private String failedUrl;

    private View mainLayout;
    
    InfoWebViewClient(YubaoInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    /** 在页面加载结束时调用 */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading(false);
        super.onPageStarted(view, url, favicon);
        
        // 域名解析失败的地址再次加载时显示重新加载布局
        if (failedUrl != null && failedUrl.equals(url)) {
            failedUrl = null;
            // The layout lookup and listener setup run only on the first match; later matches
            // reuse them.
            if (mainLayout == null) {
                mainLayout = activity.findViewById(R.id.llyt_main);
                activity.findViewById(R.id.btn_submit).setOnClickListener(new ReloadClickListener(this));
            }
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            if (mainLayout != null) {
                mainLayout.setVisibility(View.GONE);
            }
        }
    }

    /** 发现错误的时候 */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Other error codes are not recorded, so they never bring up the reload layout.
        if (errorCode == ERROR_HOST_LOOKUP) {
            failedUrl = failingUrl;
        }
    }

    /** 即将加载URL */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            
            String message = "shouldOverrideUrlLoading:"+ url;
            
            Matcher matcher = Pattern.compile("(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.([a-zA-Z][-a-zA-Z0-9]{1,}))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}",
                    Pattern.CASE_INSENSITIVE).matcher(url);
            
            // Every path returns true, so the WebView never navigates on its own. A matching URL
            // is recorded in webInfo.url and loaded explicitly, while a non-matching one is
            // dropped.
            if (!matcher.matches()) {
                return true;
            }
            
            activity.webInfo.url = url;
            view.loadUrl(url);
        } catch (Exception e) {
            String message = "shouldOverrideUrlLoading:" + url + ", exp:" + e;
        }
        
        return true;
    }
    
}
