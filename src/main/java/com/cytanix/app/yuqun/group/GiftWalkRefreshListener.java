/*
 * Image-loader refresh callback; it ignores the key and requests a full reload by restarting the
 * adapter's loader, whose action is the adapter's execute().
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.util.yuyou.LongCallback;

final class GiftWalkRefreshListener implements LongCallback {

    final GiftWalkGroupAdapter adapter;
    final YuqunGroupByGiftWalkActivity activity;

    GiftWalkRefreshListener(GiftWalkGroupAdapter adapter, YuqunGroupByGiftWalkActivity act) {
        this.adapter = adapter;
        this.activity = act;
    }

    @Override
    public final void onKeyReceived(long key) {
        adapter.loader.start();
    }

}
