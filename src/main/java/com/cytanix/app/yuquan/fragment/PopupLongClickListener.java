/*
 * Long-press handler that shows the shared action dialog with copy visible and report and collect
 * hidden. It skips everything when the dialog is already showing. Otherwise it writes the post
 * code into updateTime and resets state to 0 before calling showActionDialog. It returns true on
 * both paths.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

class PopupLongClickListener implements LongClickHandler {
    final YuquanAdapter fragment;
    final ViewState item;

    PopupLongClickListener(YuquanAdapter fragment, ViewState item) {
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
