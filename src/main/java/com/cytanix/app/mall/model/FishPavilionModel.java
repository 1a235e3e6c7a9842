/*
 * Configures the item-shop web page: the constructor reads an optional param from the launch
 * bundle, postData sends it with the page request, and back presses can be redirected once to a
 * URL the page supplied through webSetNewUrl.
 */
package com.cytanix.app.mall.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class FishPavilionModel extends BaseMallModel{

    private static final String TAG = "FishPavilionModel";
    private String mParam;
    private String webBackURL = "";

    public FishPavilionModel(Context context, Intent intent, IWebView iWebView) {
        super(context, intent, iWebView);
        Bundle bundle = intent.getBundleExtra("inent_web_view_bundel_key");
        if (null != bundle) {
            mParam = bundle.getString("param");
        }
    }

    @Override
    protected CytanixMap postData(CytanixWebView webView) {
        CytanixMap map = new CytanixMap();
        map.put(281, "store");
        // A missing or empty param is sent as "default", so key 739 always carries a value.
        if (TextUtils.isEmpty(mParam)) {
            map.put(739, "default");
        } else {
            map.put(739, mParam);
        }
        return map;
    }

    @Override
    protected void initTitleView() {
        mIWebView.updateTitleView(0, 4, 0, 0);
        mIWebView.updateTitleTv("道具商城");
    }

    @Override
    public boolean doClickBack(CytanixWebView webView) {
        boolean back = false;
        // The stored URL is loaded only while the inherited mIsPay flag is set, then cleared so
        // the next back press falls through to the base behaviour; this path returns false.
        if(!TextUtils.isEmpty(webBackURL) && mIsPay){
            webView.loadUrl(webBackURL);
            webBackURL = "";
        }else{
            back = super.doClickBack(webView);
        }
        return back;
    }

    public void webSetNewUrl(String aString) {
        webBackURL = aString;
    }

}
