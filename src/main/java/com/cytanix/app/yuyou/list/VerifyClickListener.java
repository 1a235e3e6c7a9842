/*
 * Validates the verify message before sending. Blank text, or a display width over 30, keeps the
 * dialog open and shows a toast; otherwise the dialog closes and the request goes to
 * owner.accountId.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;

import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 验证的确定按钮
 */
final class VerifyClickListener implements View.OnClickListener {

    final RequestClickListener owner;

    VerifyClickListener(RequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String text = owner.verifyDialog.getInputText();
        if (StringHelper.isBlank(text)) {
            owner.adapter.activity.toastNow("请输入验证请求");
        } else {
            // A width of 30 is accepted; 31 is rejected.
            if (DateUtils.getDisplayWidth(text) > 30) {
                owner.adapter.activity.toastNow("验证信息的字数限制为30个");
            } else {
                owner.verifyDialog.dismiss();
                owner.adapter.activity.sendFriendRequest(owner.accountId, text);
            }
        }
    }
}
