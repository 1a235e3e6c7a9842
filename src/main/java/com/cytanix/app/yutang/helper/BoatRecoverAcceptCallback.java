/*
 * On dismiss of the shell dialog opened by BoatRecoverConfirm, reports the boat's session id as
 * removed to the owner's listener when one is set.
 */
package com.cytanix.app.yutang.helper;

final class BoatRecoverAcceptCallback implements DismissListener {

    final BoatRecoverConfirm owner;
    
    BoatRecoverAcceptCallback(BoatRecoverConfirm owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if(owner.callback != null){
            owner.callback.onItemRemoved(owner.boat.sessionId);
        }
    }
}
