/*
 * Redraws every row of ChangeStateAdapter whenever its loader reports a thumb head, whatever key
 * is received.
 */
package com.cytanix.app.shezhi.account;

import com.cytanix.util.yuyou.LongCallback;

final class ChangeStateAdapterRefreshListener implements LongCallback{

    final ChangeStateAdapter adapter;
    final ChangeStateActivity activity;

    ChangeStateAdapterRefreshListener(ChangeStateAdapter adapter, ChangeStateActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }

}
