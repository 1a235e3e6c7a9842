/*
 * Handles a choice in the recover popup by opening a ShellInfoDialog for the boat's session id and
 * balance. Its dismiss goes to BoatRecoverAcceptCallback and its confirm to
 * RecoverBeixinChatAction, and both read this object's fields.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.game.ExtendedRecord;

final class BoatRecoverConfirm implements SelectCallback {
    final ExtendedRecord boat;
    final CytanixActivity activity;
    final YutangListener callback;

    BoatRecoverConfirm(ExtendedRecord boat, CytanixActivity context, YutangListener callback) {
        this.boat = boat;
        this.activity = context;
        this.callback = callback;
    }

    @Override
    public void onSelect(int which) {

        // If either value is zero, a toast is shown and the method stops here, so no dialog opens
        // and no removal is reported.
        if (boat.sessionId == 0 || boat.balance == 0) {
            activity.toast("对不起该贝壳已经损坏");
            return;
        }

        ShellInfoDialog infoDialog = new ShellInfoDialog(activity, boat.sessionId, boat.balance);
        infoDialog.setDismissListener(new BoatRecoverAcceptCallback(this));
        infoDialog.setConfirmListener(new RecoverBeixinChatAction(this));
        infoDialog.show();
    }
}
