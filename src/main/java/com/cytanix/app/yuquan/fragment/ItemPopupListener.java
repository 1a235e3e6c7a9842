/*
 * Long-press handler that opens the shared action dialog with only the copy entry visible. While
 * the dialog is already showing, it returns at once. Otherwise it sets the item's updateTime to
 * the post code and its state to 0, then passes the item to showActionDialog. Every path returns
 * true.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

class ItemPopupListener implements LongClickHandler {
    final YuquanAdapter fragment;
    final ViewState item;


    ItemPopupListener(YuquanAdapter fragment, ViewState item) {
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
