/*
 * Ends a load-more request for VisitorListAdapter2. The loading indicator is always closed; code 0
 * rebinds with the appended rows, and any other code ends paging.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.util.yuyou.LongCallback;

final class LoadStartCallback implements LongCallback {
    final VisitorListAdapter2 outer;
    final LoadMoreListView listView;

    LoadStartCallback(VisitorListAdapter2 adapter, LoadMoreListView listView) {
        this.outer = adapter;
        this.listView = listView;
    }

    @Override
    public void onKeyReceived(long errorCode) {
        listView.onLoadComplete();
        if (errorCode == 0) {
            outer.notifyDataSetChanged();
        } else {
            // loadedAll stops further loadMore calls, and the footer turns into an unclickable
            // no-more label with no progress view.
            outer.loadedAll = true;
            listView.setLoadMoreEnabled(false);
            listView.noMoreView.setVisibility(View.VISIBLE);
            listView.progressView.setVisibility(View.GONE);
            listView.footerView.setVisibility(View.VISIBLE);
            listView.footerView.setOnClickListener(null);
        }
    }
}
