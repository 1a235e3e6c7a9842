/*
 * Click listener for a frozen row's unfreeze button, bound fresh on each getView, that hands the
 * row item's value to the activity's freezeReceiver.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.ItemInfo;

final class UnfreezeButtonClick implements View.OnClickListener {
    final FreezeListAdapter adapter;
    final ItemInfo item;

    UnfreezeButtonClick(FreezeListAdapter adapter, ItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.freezeReceiver(this.item.value);
    }
}
