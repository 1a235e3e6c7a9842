/*
 * Callback handed to the adapter's YuyouViewLoader. Each key it receives calls
 * notifyDataSetChanged, so every row rebinds.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class FriendAdapterRefresher implements LongCallback {
    
    final PackFriendAdapter adapter;
    
    FriendAdapterRefresher(PackFriendAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }
}
