/*
 * Completion callback for VisitorListAdapter2.loadFirstPage. When items are present, the list is
 * shown and the placeholder image hidden; whenever the list is non-null, the rows are rebound.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.util.yuyou.VoidCallback;

final class LoadDoneCallback implements VoidCallback {
    final VisitorListAdapter2 outer;
    final LoadMoreListView listView;
    final ImageView imageView;

    LoadDoneCallback(VisitorListAdapter2 adapter, LoadMoreListView listView, ImageView imageView) {
        this.outer = adapter;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    public void onComplete() {
        if (outer.items != null) {
            if (outer.items.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }
            outer.notifyDataSetChanged();
        }
    }
}
