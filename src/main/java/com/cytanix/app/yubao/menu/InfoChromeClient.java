/*
 * Drives the activity's chrome from WebView callbacks: the progress bar, the title text, the page
 * icon kept as the activity's snapshot, a title history, and full-screen custom views.
 * onShowCustomView hides the web view and the include1 header, adds the supplied view to
 * rootLayout and forces landscape full screen. onHideCustomView reverses this, so the two fields
 * hold the shown view and its callback only between those two calls. Titles are written into
 * activity.webInfo.title, which onProgressChanged later reads back.
 */
package com.cytanix.app.yubao.menu;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytanix.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 网页Chrome客户端 */
final class InfoChromeClient extends WebChromeClient {
    
    final YubaoInfoActivity activity;
    
    /**
     * Set in onShowCustomView and cleared in onHideCustomView, so a repeated hide neither notifies
     * the callback again nor removes the view twice.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;

    InfoChromeClient(YubaoInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    /** onHideCustomView时调用 */
    @Override
    public void onHideCustomView() {
        
        if (null != customViewCallback) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        
        // Undoes onShowCustomView: it restores portrait orientation, masks FLAG_FULLSCREEN out of
        // the window flags and clears the no-limits layout flag.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        
        activity.findViewById(R.id.include1).setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.VISIBLE);
        
        if (null != customView) {
            activity.rootLayout.removeView(customView);
            customView = null;
        }
    }

    /** 进度发生变化  */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        String message = "onProgressChanged, newProgress:" + newProgress;
        
        // 进度为100%表示加载完成
        if (newProgress == 100) {
            // Only exactly 100 hides the bar; any other value, including 0, shows it.
            activity.progressBar.setVisibility(View.INVISIBLE);
            
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        
        // 进度达到50%即可显示标题
        if (newProgress >= 50) {
            if (null != activity.webInfo.title && !"".equals(activity.webInfo.title)) {
                activity.titleView.setText(Html.fromHtml(activity.webInfo.title));
                
            } else {
                activity.titleView.setText("\u8d44\u8baf");
            }
        } else {
            if (null != activity.webInfo.title && !"".equals(activity.webInfo.title)) {
                activity.titleView.setText(Html.fromHtml(activity.webInfo.title));
            }
        }
    }

    /** 接收到网页图标 */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        // A recycled bitmap can no longer be drawn, so only a live icon replaces the snapshot.
        if (null != icon && !icon.isRecycled()) {
            activity.snapshot = icon;
        }
    }
    
    /** 接收到页面title */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        
        // After a back navigation the shown title is kept and is not replaced by the arriving one.
        if (!activity.navigatedBack) {
            activity.titleView.setText(Html.fromHtml(title));
            activity.webInfo.title = activity.titleView.getText().toString().trim();
        }
        
        // 未记录过的标题加入历史
        if (activity.urlHistory.indexOf(title) == -1) {
            activity.webInfo.title = activity.titleView.getText().toString().trim();
            activity.urlHistory.add(title);
            activity.navigatedBack = false;
        }
    }
    
    /** 通知应用程序可能加载了一个 touch icon URL */
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        try {
            String message = "onReceivedTouchIconUrl:" + url + view.getTitle();
            
            // Only a URL other than the current one is checked, against InfoWebViewClient's
            // pattern limited to hosts ending in com, net, cn, me, tw or fr. Any exception, a null
            // url included, is ignored.
            if (null == activity.webInfo.url || !url.equals(activity.webInfo.url)) {
                Matcher matcher = Pattern.compile("(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}",
                        Pattern.CASE_INSENSITIVE).matcher(url);
                // matches() needs the whole URL to fit the pattern, not just a prefix.
                if (matcher.matches()) {
                    super.onReceivedTouchIconUrl(view, url, precomposed);
                }
            }
            
        } catch (Exception e) { /* ignore */}
        
    }
    
    /** 当页面全屏回调此方法 */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The view is stored before the null check, so even with a null view the callback is kept
        // for onHideCustomView.
        customView = view;
        customViewCallback = callback;
        activity.webView.setVisibility(View.GONE);
        activity.findViewById(R.id.include1).setVisibility(View.GONE);
        
        if (null != view) {
            activity.rootLayout.addView(view);
        }
        
        // FLAG_FULLSCREEN is passed as both the value and the mask, so only that bit changes.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
}
