/*
 * Receives an asynchronously looked-up long key for a room list row. It stores the key on the
 * row's item and renders the creator text into that row's view.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.yuyou.LongCallback;

final class RoomCodeCallback implements LongCallback {

    final RoomCreateAdapter adapter;

    final Pod item;
    final RoomCreateViewHolder holder;

    RoomCodeCallback(RoomCreateAdapter adapter, Pod item, RoomCreateViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onKeyReceived(long key) {
        // Caching the key in ownerCode sends the adapter's next getView for this item down the
        // direct-load branch. It also lets the item click listener proceed.
        item.ownerCode = key;
        adapter.imageLoader.loadDefaultText(holder.createNameView, 0.6f, key);
    }

}
