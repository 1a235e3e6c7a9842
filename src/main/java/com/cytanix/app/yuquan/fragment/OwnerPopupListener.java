/*
 * Long-press handler for a row that opens the shared action dialog with copy and collect shown.
 * Report is shown only when ownerCode differs from the current user's code. Before the dialog
 * opens, the item's updateTime is set to the post code and its state to 0.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

class OwnerPopupListener implements LongClickHandler {
    final YuquanAdapter fragment;
    final ViewState item;
    final long ownerCode;

    OwnerPopupListener(YuquanAdapter fragment, ViewState item, long ownerCode) {
        this.fragment = fragment;
        this.item = item;
        this.ownerCode = ownerCode;
    }

    @Override
    public boolean handleLongClick() {

        // Nothing happens while the dialog is open or while item.offsetX is above 0. Both cases
        // still return true, as does the normal path.
        if (fragment.loadingDialog.isShowing() || item.offsetX > 0)
            return true;

        fragment.loadingDialog.setCopyVisible(View.VISIBLE);
        fragment.loadingDialog.setCollectVisible(View.VISIBLE);

        if (ownerCode == fragment.app.getUserCode()) {
            fragment.loadingDialog.setReportVisible(View.GONE);
        } else {
            fragment.loadingDialog.setReportVisible(View.VISIBLE);
        }
        item.updateTime = item.listState.code;
        item.state = 0;
        YuquanHelper.showActionDialog(fragment.context, fragment.loadingDialog, item, fragment.host);

        return true;
    }
}
