/*
 * Loader callback registered through listenThumbHead. It ignores the received key and redraws the
 * whole list.
 */
package com.cytanix.app.yuyou;

import com.cytanix.util.yuyou.LongCallback;

final class SelfYuzhangChangeListener implements LongCallback {

    final SelfYuzhangAdapter adapter;
    final YuzhangSelfActivity activity;

    SelfYuzhangChangeListener(SelfYuzhangAdapter adapter, YuzhangSelfActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }

}
