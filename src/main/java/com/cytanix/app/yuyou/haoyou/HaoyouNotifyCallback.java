/*
 * Redraws the sectioned friend list when the head-image listener reports a key; the key is ignored
 * and the roster is not queried again.
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.util.yuyou.LongCallback;

final class HaoyouNotifyCallback implements LongCallback {
    
    final HaoyouAdapter2 adapter;
    
    HaoyouNotifyCallback(HaoyouAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKeyReceived(long lCode) {
        adapter.notifyDataSetChanged();
    }
}
