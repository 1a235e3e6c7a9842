/*
 * Validates the grams typed into the feed dialog and forwards them. Empty input only toasts and
 * leaves the dialog open. Any other input dismisses the dialog first. Input over nine characters,
 * or equal to zero, then toasts instead of sending.
 */
package com.cytanix.app.facegift.listitem;

import android.view.View;

final class FeedConfirmClickListener implements View.OnClickListener{

    final FeedInputClickListener owner;

    FeedConfirmClickListener(FeedInputClickListener ownerConfirm) {
        owner = ownerConfirm;
    }
    @Override
    public void onClick(View v) {
        String content = owner.dialog.getInputText();
        int len = content.length();
        if(len == 0) {
            owner.owner.activity.toast("请输入喂养的克数");
        } else {
            owner.dialog.dismiss();
            // Nine characters at most keeps parseInt within int range, because 999999999 is below
            // 2147483647.
            if(len > 9) {
                owner.owner.activity.toast("喂养的克数过大");
            } else {
                int target = Integer.parseInt(content);
                if(target == 0) {
                    owner.owner.activity.toast("喂养克数需要大于0");
                } else {
                    owner.owner.listener.send(owner.groupCode, owner.senderCode, owner.giftCode, target, owner.messageCode);
                }
            }
        }
    }
}
