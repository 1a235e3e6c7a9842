/*
 * Click callback that opens EditActivity for a message, passing its code and owner code as extras,
 * only when the current account owns the message and the view type is not 3; long clicks do
 * nothing.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.EditActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.views.MyImageView.ICallBackClick;

final class EditClickListener implements ICallBackClick {

    final ViewState message;
    final YuquanCommonAdapter adapter;
    final int viewType;

    EditClickListener(YuquanCommonAdapter adapter, ViewState message, int viewType) {
        this.adapter = adapter;
        this.message = message;
        this.viewType = viewType;
    }

    @Override
    public final void click(View view) {
        // Both conditions must hold, so a message owned by another account or a type-3 view leaves
        // the click without effect.
        if (message.listState.ownerCode == adapter.app.getAccountCode() && viewType != 3) {
            Intent intent = new Intent(adapter.context, EditActivity.class);
            intent.putExtra("messageCode", message.listState.code);
            intent.putExtra("ownerCode", message.listState.ownerCode);
            adapter.context.startActivity(intent);
        }
    }

	@Override
    public void onLongClick(View view) {}
}
