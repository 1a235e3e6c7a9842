/*
 * Redraws the friend list when the head-image listener reports a key, without re-running the
 * query; the key value is ignored.
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.util.yuyou.LongCallback;

final class FuyouNotifyCallback implements LongCallback {
    
    final FuyouAdapter adapter;
    final FuyouActivity activity;
    
    FuyouNotifyCallback(FuyouAdapter adapter, FuyouActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
    
    @Override
    public void onKeyReceived(long lMemberCode) {
        adapter.notifyDataSetChanged();
    }
}
