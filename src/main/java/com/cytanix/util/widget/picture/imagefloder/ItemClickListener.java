/*
 * Turns a click on an album row into that album and passes it to the adapter's pick listener.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.view.View;

import com.cytanix.util.widget.picture.PhotoAlbum;

final class ItemClickListener implements View.OnClickListener {

    final ImageFolderAdapter adapter;

    ItemClickListener(ImageFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The ViewHolder's position is updated on every bind, so the index matches the album the
        // row shows now.
        ViewHolder holder = (ViewHolder) v.getTag();
        PhotoAlbum album = adapter.items.get(holder.position);
        adapter.listener.onItemPicked(album);
    }


}
