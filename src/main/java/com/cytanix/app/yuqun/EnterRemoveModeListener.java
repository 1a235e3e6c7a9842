/*
 * Click handler for the remove cell (flags 2): it turns on the adapter's remove mode and rebuilds
 * the items without the add cell.
 */
package com.cytanix.app.yuqun;

import android.view.View;

final class EnterRemoveModeListener implements View.OnClickListener {
    
    final YuqunIconAdapter adapter;
    
    EnterRemoveModeListener(YuqunIconAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.removeMode = true;
        adapter.buildPaddedItems();
        adapter.notifyDataSetChanged();
    }
}
