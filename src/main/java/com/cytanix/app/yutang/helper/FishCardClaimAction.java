/*
 * Confirm handler of the ticket result dialog. It shows a FishPopupDialog with a fixed payment
 * notice, and a selection in that popup runs FishCardClaimConfirm, which reads this object's
 * callback and card.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.entity.outtime.TicketConfirmListener;
import com.cytanix.util.struct.game.ItemInfo;

final class FishCardClaimAction implements TicketConfirmListener {
    
    final CytanixActivity activity;
    final TransferListener callback;
    final ItemInfo card;

    FishCardClaimAction(CytanixActivity activity, TransferListener callback, ItemInfo card) {
        this.activity = activity;
        this.callback = callback;
        this.card = card;
    }
    
    @Override
    public void onConfirm() {
        FishPopupDialog dialog = new FishPopupDialog(activity, "领取鱼卡需支付意愿金10g", 1);
        dialog.setSelectListener(new FishCardClaimConfirm(this));
        dialog.show();
    }
}
