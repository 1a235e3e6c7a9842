/*
 * Completion callback handed to the RoomSelector that GroupListAdapter builds; each completion
 * redraws the list rows from the items list the adapter already holds.
 */
package com.cytanix.app.fishmap.dialog;

import com.cytanix.util.yuyou.VoidCallback;

final class AdapterRefreshCallback implements VoidCallback {

    final GroupListDialog dialog;
    final GroupListAdapter adapter;

    AdapterRefreshCallback(GroupListAdapter adapter, GroupListDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        adapter.notifyDataSetChanged();
    }

}
