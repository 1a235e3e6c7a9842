/*
 * Confirm button of the accept dialog: closes the dialog owned by the RequestClickListener, then
 * asks the activity to accept the account that listener last stored.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;

/**
 * 同意好友请求的确认事件
 */
final class ConfirmRecommendListener implements View.OnClickListener {

    final RequestClickListener owner;

    ConfirmRecommendListener(RequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.acceptDialog.dismiss();
        owner.adapter.activity.agreeFriend(owner.accountId);
    }
}
