/*
 * On any selection, whatever its index, sends the card's owner code, card code and ad code to the
 * transfer listener, skipping the call if it is null.
 */
package com.cytanix.app.yutang.helper;

final class FishCardClaimConfirm implements SelectCallback {
    
    final FishCardClaimAction owner;

    FishCardClaimConfirm(FishCardClaimAction owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int which) {
        if (owner.callback != null) {
            owner.callback.onTransfer(owner.card.detail.ownerCode, owner.card.detail.cardCode, owner.card.detail.adCode);
        }
    }
}
