/*
 * Image-loader callback passed to listenRoomSetup; it ignores the key and only asks the adapter to
 * redraw its current rows, without reloading data.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.util.yuyou.LongCallback;

final class GiftWalkNotifyListener implements LongCallback {

    final GiftWalkGroupAdapter adapter;
    final YuqunGroupByGiftWalkActivity activity;

    GiftWalkNotifyListener(GiftWalkGroupAdapter adapter, YuqunGroupByGiftWalkActivity act) {
        this.adapter = adapter;
        this.activity = act;
    }

    @Override
    public final void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }

}
