/*
 * Loader callback passed to the YuyouViewLoader constructor. It ignores personCode and redraws the
 * whole list.
 */
package com.cytanix.app.yuyou;

import com.cytanix.util.yuyou.LongCallback;

final class SelfYuzhangRefreshListener implements LongCallback {

    final SelfYuzhangAdapter adapter;
    final YuzhangSelfActivity activity;

    SelfYuzhangRefreshListener(SelfYuzhangAdapter adapter, YuzhangSelfActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long personCode) {
        adapter.notifyDataSetChanged();
    }

}
