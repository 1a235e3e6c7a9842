/*
 * Confirm-button handler of the sign prompt: it closes the prompt, then starts the network request
 * carried out by SignRequestCallback with the gift code, group and message code held by the
 * SignConfirmListener.
 */
package com.cytanix.app.facegift.listitem;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final SignConfirmListener owner;
    
    ConfirmClickListener(SignConfirmListener listener) {
        this.owner = listener;
    }
    
    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.owner.activity.startNet(2, new SignRequestCallback(owner.owner, owner.giftCode, owner.group, owner.messageCode));
    }

}
