/*
 * Configures the article web page: the constructor copies the codes and types from the launch
 * bundle, postData turns them into one of several request shapes, and initTitleView either sets a
 * fixed title or asks the engine for an entity-specific title. The page can replace the paper code
 * through webSetPaperCode, which changes what getTransportUrl returns later.
 */
package com.cytanix.app.mall.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.constant.UIConstant;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class PaperModel extends BaseMallModel {

    private long mElementCode;
    private long mPaperCode;
    private long mPaperType;
    private int mType;
    private long mMainCode;

    public PaperModel(Context context, Intent intent, IWebView iWebView) {
        super(context, intent, iWebView);
        Bundle bundle = intent.getBundleExtra("inent_web_view_bundel_key");
        // Absent keys read as 0, which steers postData to its final default branch.
        mElementCode = bundle.getLong(MallNavigator.ELEMENT_CODE_KEY, 0);
        mPaperCode = bundle.getLong(MallNavigator.PAPER_CODE_KEY, 0);
        mPaperType = bundle.getLong(MallNavigator.PAPER_TYPE_KEY, 0);
        mType = bundle.getInt(MallNavigator.TYPE_KEY, 0);
        mMainCode = bundle.getLong("mainCode", 0);
    }

    @Override
    protected CytanixMap postData(CytanixWebView webView) {
        CytanixMap map = new CytanixMap();

        // mPaperType 7 is checked first and overrides mType: with a nonzero mMainCode it requests
        // studyPaper, otherwise auditPaper. Example: mPaperType 0 and mType 7 send historyPaper
        // with key 49 set to mElementCode.
        if (mPaperType == 7) {
            if(mMainCode != 0){
                map.put(281, "studyPaper");
                map.put(691, mMainCode);
                map.put(59, mPaperCode);
                map.put(49, CodeUtil.getEntityCodeFromRoomCode(CodeUtil.setType(CodeUtil.resetSubNumber(mPaperCode), 2)));
                map.put(368, mElementCode);
            }else {
                map.put(281, "auditPaper");
                map.put(662, 7L);
                map.put(59, mPaperCode);
                map.put(49, mElementCode);
            }
        } else if (mType == 1) {
            map.put(281, "paper");
            map.put(662, 1L);
            map.put(682, 2L);
            map.put(49, mElementCode);
        } else if (mType == 7) {
            map.put(281, "historyPaper");
            map.put(49, mElementCode);
        } else {
            map.put(281, "paper");
            map.put(662, 0L);
            map.put(704, 1L);
            map.put(682, 2L);
            // The default branch uses the signed-in account's code for key 49 instead of the
            // element code.
            map.put(49, ((CytanixApp)mContext.getApplicationContext()).getAccountCode());
        }
        return map;
    }

    @Override
    protected String getTransportUrl() {
        // With paperCode 5 and elementCode 9, this ends in
        // getPublicAuditPaper?paperCode=5&elementCode=9 after the web base URL.
        return UIConstant.getWebUrl() + "portal/paper/getPublicAuditPaper" + "?paperCode=" + mPaperCode + "&elementCode=" + mElementCode;
    }

    @Override
    protected void initTitleView() {
        mIWebView.updateTitleView(8, 8, 0, 0);
        // Only elements whose CodeUtil type is 2 get a title lookup; the request result is handled
        // by TitleLoadCallback with the cached string.
        if (CodeUtil.getType(mElementCode) == 2) {
            final CytanixString finString = CytanixApp.getInfoLoader().getCytanixString(mElementCode);
            CytanixMap map = new CytanixMap();
            map.put(48, mElementCode);
            map.put(-30432, 4L);
            CytanixApp.getEngineLoader().submit(0, 131084, map, new TitleLoadCallback(this, finString));
        } else {
            mIWebView.updateTitleTv("资讯");
        }
    }

    public void webSetPaperCode(String paperCode) {
        // A value that fails to parse is logged and the previous paper code is kept.
        try {
            mPaperCode = Long.parseLong(paperCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void customOpenFileChoose(Activity activity, String acceptType) {
        customFileChoose(activity, acceptType);
    }
}
