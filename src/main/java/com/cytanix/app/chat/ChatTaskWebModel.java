/*
 * A web page model whose menu button toggles a share popup built from the page's initial URL and a
 * bundle taken from the intent.
 */
package com.cytanix.app.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.cytanix.app.widgets.webview.IWebView;
import com.cytanix.app.widgets.webview.model.CycleWebModel;

public class ChatTaskWebModel extends CycleWebModel {

    private Bundle mUrlBundle;

    public ChatTaskWebModel(Context context, Intent intent, IWebView iWebView) {
        super(context, intent, iWebView);

        // Read under this key and passed unchanged to SharePopup; getBundleExtra returns null when
        // it is absent.
        mUrlBundle = intent.getBundleExtra("inent_web_view_bundel_key");
    }

    /**
     * 点击menu
     */
    @Override
    public void doClickMenu() {
        if (mPopupWindow == null) {
            // Created once and then reused; if getPopupWindow returns null, creation is tried
            // again on the next click.
            mPopupWindow = new SharePopup(mContext, getInitUrl(), mUrlBundle).getPopupWindow();
        }

        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                mPopupWindow.showAtLocation(rightView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

}
