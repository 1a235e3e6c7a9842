/*
 * Confirm handler of the add-detail result dialog. It starts YuzaiHelpActivity with a fixed "from"
 * of 11, plus the card's item id, ad code and value under the POD, AD and ENTITY extras.
 */
package com.cytanix.app.yutang.helper;

import android.content.Intent;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.entity.outtime.DialogConfirmListener;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.struct.game.ItemInfo;

final class OpenYuzaiHelpAction implements DialogConfirmListener {
    
    final CytanixActivity activity;
    final ItemInfo card;
    
    OpenYuzaiHelpAction(CytanixActivity activity, ItemInfo card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onConfirm() {
        Intent i = new Intent(activity, YuzaiHelpActivity.class);
        i.putExtra("from", 11);
        i.putExtra("POD", card.itemId);
        i.putExtra("AD", card.detail.adCode);
        i.putExtra("ENTITY", card.value);
        activity.startActivity(i);
    }
}
