/*
 * Handles one image inside a message's image list: a tap opens the viewer for row at index + 1,
 * and a long press records which ForwardMessage in items the action dialog should work on.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.views.MyImageView.ICallBackClick;
import com.cytanix.util.struct.ledger2.ForwardMessage;

import java.util.ArrayList;

final class ListItemActionListener implements ICallBackClick {

    final ViewState message;
    final YuquanCommonAdapter adapter;
    final ArrayList items;
    final int index;
    final int row;
    final int viewType;
    final int flag;

    ListItemActionListener(YuquanCommonAdapter adapter, ViewState message, int viewType, ArrayList items, int index, int row, int flag) {
        this.adapter = adapter;
        this.message = message;
        this.viewType = viewType;
        this.items = items;
        this.index = index;
        this.row = row;
        this.flag = flag;
    }

    @Override
    public final void click(View view) {
        adapter.openImageViewer(row, index + 1, 0, flag);
    }

    @Override
    public void onLongClick(View view) {
        // This is the same gate as ItemActionListener: no dialog may be showing and the item must
        // not be shifted sideways.
        if (!adapter.loadingDialog.isShowing() && message.offsetX == 0) {
            adapter.loadingDialog.setCopyVisible(View.GONE);
            if (message.listState.ownerCode == adapter.app.getAccountCode()) {
                adapter.loadingDialog.setReportVisible(View.GONE);
            } else {
                adapter.loadingDialog.setReportVisible(View.VISIBLE);
            }
            // For view type 3 the target moves one slot ahead, so index 0 reads items[1]; that
            // slot must hold a ForwardMessage or the cast throws.
            if (viewType == 3) {
                message.updateTime = ((ForwardMessage) items.get(index + 1)).messageCode;
            } else {
                message.updateTime = ((ForwardMessage) items.get(index)).messageCode;
            }
            // The state is set and updateTime chosen before the dialog opens, because the dialog
            // receives this same message object.
            message.state = 1;
            YuquanHelper.showActionDialog(adapter.context, adapter.loadingDialog, message, adapter.host);
        }
    }
}
