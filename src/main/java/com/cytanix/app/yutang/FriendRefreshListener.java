/*
 * Thumbnail head listener that redraws the friend list whenever any id is reported, so newly
 * loaded avatars appear.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class FriendRefreshListener implements LongCallback {
    final FriendListAdapter adapter;

    FriendRefreshListener(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKeyReceived(long id) {
        this.adapter.notifyDataSetChanged();
    }
}
