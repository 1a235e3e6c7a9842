/*
 * Passed to the YuyouViewLoader constructor by MySecretaryAdapter; each key it receives redraws
 * the whole secretary grid.
 */
package com.cytanix.app.shezhi.account;

import com.cytanix.util.yuyou.LongCallback;

final class MySecretaryLoadListener implements LongCallback{

    final MySecretaryAdapter adapter;
    final MySecretaryActivity activity;

    MySecretaryLoadListener(MySecretaryAdapter adapter, MySecretaryActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }

}
