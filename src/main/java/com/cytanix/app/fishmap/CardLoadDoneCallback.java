/*
 * Completion callback for VisitorCardAdapter.loadFirstPage. It forwards the coordinate to the
 * caller's callback first. Then, if items exist, it swaps the placeholder image for the list and
 * rebinds.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.fishmap.loader.MapCoord;
import com.cytanix.app.fishmap.loader.ResultCallback2;
import com.cytanix.app.yuzai.widget.LoadMoreListView;

final class CardLoadDoneCallback implements ResultCallback2 {
    final VisitorCardAdapter outer;
    final ResultCallback2 callback;
    final LoadMoreListView listView;
    final ImageView imageView;

    CardLoadDoneCallback(VisitorCardAdapter adapter, ResultCallback2 callback, LoadMoreListView listView, ImageView imageView) {
        this.outer = adapter;
        this.callback = callback;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    public void onResult(MapCoord coord) {

        callback.onResult(coord);

        // With an empty list the placeholder stays visible, but the adapter is still told to
        // rebind.
        if (outer.items != null) {
            if (outer.items.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }
            outer.notifyDataSetChanged();
        }
    }
}
