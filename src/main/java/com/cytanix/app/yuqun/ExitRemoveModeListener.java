/*
 * Click handler for blank padding cells: only while remove mode is on, it turns the mode off and
 * rebuilds the normal item list, with the remove cell when fullList is set, then redraws.
 */
package com.cytanix.app.yuqun;

import android.view.View;

final class ExitRemoveModeListener implements View.OnClickListener {
    
    final YuqunIconAdapter adapter;
    
    ExitRemoveModeListener(YuqunIconAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.removeMode) {
            adapter.removeMode = false;
            if (adapter.fullList) {
                adapter.buildItemsWithCreator();
            } else {
                adapter.buildItems();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
