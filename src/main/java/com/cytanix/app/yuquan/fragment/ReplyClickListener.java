/*
 * Handles tap and long press on a reply item: a tap opens the image viewer at position unless the
 * message class is 146, and a long press shows the action dialog for this message.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.views.MyImageView.ICallBackClick;

final class ReplyClickListener implements ICallBackClick {

    final ViewState message;
    final YuquanCommonAdapter adapter;
    final int position;

    ReplyClickListener(YuquanCommonAdapter adapter, ViewState message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void click(View view) {
        if (message.listState.messageClass != 146) {
            adapter.openImageViewer(position, 0, 0, 1);
        }
	}

	@Override
    public void onLongClick(View view) {
        // Unlike ItemActionListener, this does not check offsetX, so a long press opens the dialog
        // even while the item is shifted sideways; report is offered only on other accounts'
        // messages.
        if (!adapter.loadingDialog.isShowing()) {
            adapter.loadingDialog.setCopyVisible(View.GONE);
            if (message.listState.ownerCode == adapter.app.getAccountCode()) {
                adapter.loadingDialog.setReportVisible(View.GONE);
            } else {
                adapter.loadingDialog.setReportVisible(View.VISIBLE);
            }
            message.updateTime = message.listState.code;
            message.state = 1;
            YuquanHelper.showActionDialog(adapter.context, adapter.loadingDialog, message, adapter.host);
        }
    }
}
