/*
 * Registered through listenThumbHead by MySecretaryAdapter; each thumb-head key it receives
 * redraws the whole secretary grid, whatever the key.
 */
package com.cytanix.app.shezhi.account;

import com.cytanix.util.yuyou.LongCallback;

final class MySecretaryUpdateListener implements LongCallback{

    final MySecretaryAdapter adapter;
    final MySecretaryActivity activity;

    MySecretaryUpdateListener(MySecretaryAdapter adapter, MySecretaryActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }

}
