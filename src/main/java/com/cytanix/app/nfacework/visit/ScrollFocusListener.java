/*
 * Moves focus onto the list each time its scroll state changes, unless the list already has focus;
 * onScroll does nothing.
 */
package com.cytanix.app.nfacework.visit;

import android.widget.AbsListView;

final class ScrollFocusListener implements AbsListView.OnScrollListener {

    final WataBaseFragment fragment;

    ScrollFocusListener(WataBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checking hasFocus first avoids sending a new focus request on every state change while
        // the list already holds focus.
        if (!view.hasFocus()) {
            view.requestFocus();
        }
    }
}
