/*
 * Callback registered through listenThumbHead; each call, whatever key it carries, makes the
 * adapter redraw its cells through notifyDataSetChanged.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener2 implements LongCallback {
    
    final YuqunIconAdapter adapter;
    
    AdapterRefreshListener2(YuqunIconAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }
}
