/*
 * Click handler for the gift card's sign button. It owns a lazily created PromptDialog asking for
 * confirmation, whose confirm button is wired to a ConfirmClickListener that reads this object's
 * dialog and codes.
 */
package com.cytanix.app.facegift.listitem;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class SignConfirmListener implements View.OnClickListener {
    
    final GiftCardItem owner;
    final long giftCode;
    final long group;
    final long messageCode;
    
    PromptDialog dialog;
    
    SignConfirmListener(GiftCardItem item, long giftCode, long group, long messageCode) {
        this.owner = item;
        this.giftCode = giftCode;
        this.group = group;
        this.messageCode = messageCode;
    }
    
    
    @Override
    public void onClick(View v) {
        // The first click builds the dialog and sets its text and confirm listener; later clicks
        // show it only when it is not already showing.
        if (dialog == null) {
            dialog = new PromptDialog(owner.activity, 1);
            dialog.setScaledContentText("确定与商户签约并领养鱼崽？");
            dialog.setConfirmListener(new ConfirmClickListener(this));
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
