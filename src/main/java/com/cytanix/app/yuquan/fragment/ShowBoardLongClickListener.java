/*
 * Long-press handler that opens the shared action dialog with only copy visible, hiding report and
 * collect. If the dialog is already up, it returns immediately. Otherwise it sets updateTime to
 * the post code and state to 0 on the item, then calls showActionDialog. It always returns true.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

class ShowBoardLongClickListener implements LongClickHandler {
    final YuquanAdapter fragment;
    final ViewState item;

    ShowBoardLongClickListener(YuquanAdapter fragment, ViewState item) {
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
