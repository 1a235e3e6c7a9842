/*
 * Feed button handler that remembers one pet message's group, sender, gift and message codes for
 * FeedConfirmClickListener to send. The prompt dialog is created lazily on the first click and
 * kept. Later clicks show it again only when it is hidden, so repeated taps do not stack dialogs.
 */
package com.cytanix.app.facegift.listitem;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class FeedInputClickListener implements View.OnClickListener {
    final long groupCode;
    final long senderCode;
    final long giftCode;
    final long messageCode;

    final GiftPetItem owner;
    PromptDialog dialog;

    FeedInputClickListener(GiftPetItem owner, long groupCode, long senderCode,
                           long lGainCode, long messageCode) {
        this.owner = owner;
        this.groupCode = groupCode;
        this.senderCode = senderCode;
        this.giftCode = lGainCode;
        this.messageCode = messageCode;


    }

    @Override
    public void onClick(View v) {
        if (dialog == null) {
            dialog = new PromptDialog(owner.activity, 3);
            dialog.setTitleText("喂食鱼数");
            dialog.setInputHint("请输入要喂食的克数");
            dialog.setWarningText("(单位:g)");
            dialog.setNumericInput(100000000, true, "喂养的克数过大");
            // The confirm listener reads the dialog, the codes and the owning item back through
            // this object.
            dialog.setConfirmListener(new FeedConfirmClickListener(this));
        } else if(!dialog.isShowing()) {
            dialog.show();
        }
    }
}
