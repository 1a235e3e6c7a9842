/*
 * Handles the action button of a row. The tapped row's account is stored in accountId, which
 * ConfirmRecommendListener and VerifyClickListener read later, so both dialogs act on the last
 * tapped row. Requests of type 1 use a yes/no accept dialog; other requests open a verify dialog
 * that asks for a message, except when status is 2.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 请求对新友的点击事件
 */
final class RequestClickListener implements View.OnClickListener {

    /** 数据适配器 **/
    final RecommendAdapter adapter;

    RequestClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Both dialogs are created once and reused for every row.
     */
    PromptDialog acceptDialog;
    PromptDialog verifyDialog;

    long accountId;

    @Override
    public final void onClick(View v) {
        int index = (Integer) v.getTag();
        RecommendItem item = adapter.items.get(index);
        accountId = item.account;
        if (item.requestType == 1) {
            if (acceptDialog == null) {
                acceptDialog = new PromptDialog(adapter.activity, 1);
                acceptDialog.setScaledContentText("确定同意好友请求吗？");
                acceptDialog.setConfirmListener(new ConfirmRecommendListener(this));
            } else {
                if (!acceptDialog.isShowing()) {
                    acceptDialog.show();
                }
            }
        } else {
            // Rows with status 2 get no dialog at all.
            if (item.status != 2) {
                if (verifyDialog == null) {
                    verifyDialog = new PromptDialog(adapter.activity, 3);
                    verifyDialog.setTitleText("验证申请");
                    verifyDialog.setInputHint("请输入验证信息");
                    verifyDialog.setConfirmListener(new VerifyClickListener(this));
                } else {
                    if (!verifyDialog.isShowing()) {
                        // Clears the previous message so text typed for one user is not carried
                        // over to the next.
                        verifyDialog.setInputText("");
                        verifyDialog.show();
                    }
                }
            }
        }
    }
}
