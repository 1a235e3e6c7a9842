/*
 * Ends a load-more request for the card list. The list's loading state is always closed; code 0
 * rebinds with the new rows, and any other code ends paging.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.util.yuyou.LongCallback;

final class CardLoadStartCallback implements LongCallback {
    final VisitorCardAdapter outer;
    final LoadMoreListView listView;

    CardLoadStartCallback(VisitorCardAdapter adapter, LoadMoreListView listView) {
        this.outer = adapter;
        this.listView = listView;
    }

    @Override
    public void onKeyReceived(long errorCode) {
        listView.onLoadComplete();
        if (errorCode == 0) {
            outer.notifyDataSetChanged();
        } else {
            // Setting loaded turns later loadMore calls into no-ops, and the footer becomes an
            // unclickable no-more label.
            outer.loaded = true;
            listView.setLoadMoreEnabled(false);
            listView.noMoreView.setVisibility(View.VISIBLE);
            listView.progressView.setVisibility(View.GONE);
            listView.footerView.setVisibility(View.VISIBLE);
            listView.footerView.setOnClickListener(null);
        }
    }
}
