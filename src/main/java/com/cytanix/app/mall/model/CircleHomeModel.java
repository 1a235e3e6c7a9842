/*
 * Web model whose load request carries a fixed page selector and the elementCode from its bundle.
 * It keeps the base title setting and passes page file requests to BaseMallModel's system chooser.
 */
package com.cytanix.app.mall.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

/**
 * 家庭圈首页
 */
public class CircleHomeModel extends BaseMallModel {

    public CircleHomeModel(Context context, Intent intent, IWebView iWebView) {
        super(context, intent, iWebView);
    }

    @Override
    protected CytanixMap postData(CytanixWebView cytanixWebView) {
        // mBundle must be non-null here. getLong returns 0 when the bundle has no elementCode.
        long code = mBundle.getLong("elementCode");
        CytanixMap cytanixMap = new CytanixMap();
        cytanixMap.put(281, "livingCircle");
        cytanixMap.put(49, code);
        return cytanixMap;
    }

    @Override
    protected void customOpenFileChoose(Activity activity, String acceptType) {
        customFileChoose(activity, acceptType);
    }

}
