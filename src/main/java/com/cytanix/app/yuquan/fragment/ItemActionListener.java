/*
 * Handles taps and long presses on a single-image item: a tap opens the image viewer at the item's
 * position, and a long press sets up the shared loadingDialog and shows the action dialog for the
 * whole message.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.views.MyImageView.ICallBackClick;

final class ItemActionListener implements ICallBackClick {

    final ViewState message;
    final YuquanCommonAdapter adapter;
    final int flag;
    final int position;

    ItemActionListener(YuquanCommonAdapter adapter, ViewState message, int position, int flag) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public final void click(View view) {
        adapter.openImageViewer(position, 0, 0, flag);
    }

	@Override
    public void onLongClick(View view) {
        // Skipped while the dialog is already showing or the item is shifted sideways (offsetX not
        // 0); copy is always hidden, and report is shown only on other accounts' messages.
        if (!adapter.loadingDialog.isShowing() && message.offsetX == 0) {
            adapter.loadingDialog.setCopyVisible(View.GONE);
            if (message.listState.ownerCode == adapter.app.getAccountCode()) {
                adapter.loadingDialog.setReportVisible(View.GONE);
            } else {
                adapter.loadingDialog.setReportVisible(View.VISIBLE);
            }
            message.state = 1;
            // updateTime carries the code the action dialog works on; here it is the message's own
            // code.
            message.updateTime = message.listState.code;
            YuquanHelper.showActionDialog(adapter.context, adapter.loadingDialog, message, adapter.host);
        }
    }
}
