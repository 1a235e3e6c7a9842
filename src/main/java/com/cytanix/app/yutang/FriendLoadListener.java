/*
 * Avatar loader callback that calls the adapter's release, refreshing the roster, for any id it
 * receives.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class FriendLoadListener implements LongCallback {
    final FriendListAdapter adapter;

    FriendLoadListener(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKeyReceived(long id) {
        this.adapter.release();
    }
}
