/*
 * Long-press handler that, unless the dialog is already showing, shows copy and hides report and
 * collect. It then stamps the item with updateTime equal to its post code and state 0, and opens
 * showActionDialog. Both paths return true.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

class TouchPopupListener implements LongClickHandler {
    final YuquanAdapter fragment;
    final ViewState item;

    TouchPopupListener(YuquanAdapter fragment, ViewState item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean handleLongClick() {
        if (fragment.loadingDialog.isShowing())
            return true;
        fragment.loadingDialog.setCopyVisible(View.VISIBLE);
        fragment.loadingDialog.setReportVisible(View.GONE);
        fragment.loadingDialog.setCollectVisible(View.GONE);
        item.updateTime = item.listState.code;
        item.state = 0;
        YuquanHelper.showActionDialog(fragment.context, fragment.loadingDialog, item, fragment.host);
        return true;
    }
}
