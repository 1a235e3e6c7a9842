/*
 * Key listener on GroupListAdapter's avatar loader; any key, whatever its value, makes the
 * RoomSelector run its query again.
 */
package com.cytanix.app.fishmap.dialog;

import com.cytanix.util.yuyou.LongCallback;

final class SelectionClearCallback implements LongCallback {

    final GroupListDialog dialog;
    final GroupListAdapter adapter;

    SelectionClearCallback(GroupListAdapter adapter, GroupListDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onKeyReceived(long key) {
        adapter.selector.refresh();
    }

}
