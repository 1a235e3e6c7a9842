/*
 * Re-runs the roster query through HaoyouAdapter2.refreshRoster when the view loader reports a
 * key; the key value is ignored.
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.util.yuyou.LongCallback;

final class HaoyouRefreshCallback implements LongCallback {
    
    final HaoyouAdapter2 adapter;
    
    HaoyouRefreshCallback(HaoyouAdapter2 adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onKeyReceived(long lCode) {
        adapter.refreshRoster();
    }
}
