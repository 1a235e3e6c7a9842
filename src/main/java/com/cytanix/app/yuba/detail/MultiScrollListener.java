/*
 * Whenever the list's scroll state changes and the list does not already hold focus, requests
 * focus for it, pulling focus from the view that had it. Scroll positions themselves are ignored.
 */
package com.cytanix.app.yuba.detail;

import android.widget.AbsListView;

/**
 * 滚动监听
 */
final class MultiScrollListener implements AbsListView.OnScrollListener {

    final YubaMgrSelectFragmentByMulti fragment;

    MultiScrollListener(YubaMgrSelectFragmentByMulti fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (!view.hasFocus()) {
            view.requestFocus();
        }
    }
}
