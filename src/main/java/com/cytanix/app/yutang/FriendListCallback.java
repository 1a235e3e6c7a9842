/*
 * Roster completion callback that tells FriendListAdapter to redraw its rows once the roster
 * finishes loading.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.VoidCallback;

final class FriendListCallback implements VoidCallback {
    final FriendListAdapter adapter;

    FriendListCallback(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete() {
        this.adapter.notifyDataSetChanged();
    }
}
