/*
 * Web model whose load request carries a fixed page selector and the constant 3L. It uses the 8, 8
 * title setting and passes page file requests to the shared system chooser in BaseMallModel.
 */
package com.cytanix.app.mall.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

/**
 * 家庭圈创建
 */
public class CircleHomeCreateModel extends BaseMallModel {

    public CircleHomeCreateModel(Context context, Intent intent, IWebView iWebView) {
        super(context, intent, iWebView);
    }

    @Override
    protected void initTitleView() {
        mIWebView.updateTitleView(8, 8, 0, 0);
    }

    @Override
    protected CytanixMap postData(CytanixWebView cytanixWebView) {
        CytanixMap cytanixMap = new CytanixMap();
        cytanixMap.put(281, "license");
        cytanixMap.put(692, 3L);
        return cytanixMap;
    }

    @Override
    protected void customOpenFileChoose(Activity activity, String acceptType) {
        customFileChoose(activity, acceptType);
    }

}
