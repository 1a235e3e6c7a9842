/*
 * Room-setup listener on GroupListAdapter's avatar loader; each key, whatever its value, redraws
 * the list rows without querying again.
 */
package com.cytanix.app.fishmap.dialog;

import com.cytanix.util.yuyou.LongCallback;

final class SelectionNotifyCallback implements LongCallback {

    final GroupListDialog dialog;
    final GroupListAdapter adapter;

    SelectionNotifyCallback(GroupListAdapter adapter, GroupListDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }

}
