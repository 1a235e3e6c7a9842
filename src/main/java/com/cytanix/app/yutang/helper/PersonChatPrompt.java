/*
 * Confirm handler of FishCoupleDialog. It shows a FishCoupleInfoDialog for the boat's session id
 * and balance; confirming that dialog runs OpenPersonChatAction, which reads this prompt's
 * activity and boat.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.game.ExtendedRecord;

final class PersonChatPrompt implements ConfirmCallback { 
    final CytanixActivity activity;
    final ExtendedRecord boat;

    PersonChatPrompt(CytanixActivity activity, ExtendedRecord boat) {
        this.activity = activity;
        this.boat = boat;
    }

    @Override
    public void onConfirm() {
        FishCoupleInfoDialog dialog = new FishCoupleInfoDialog(activity, boat.sessionId, boat.balance);
        dialog.setConfirmCallback(new OpenPersonChatAction(this));
        dialog.show();
    }
}
