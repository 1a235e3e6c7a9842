/*
 * Scroll listener whose only action is to give the list focus whenever the scroll state changes.
 */
package com.cytanix.app.yuqun.group;

import android.widget.AbsListView;

final class InviteListScrollListener implements AbsListView.OnScrollListener {

    final InviteContactFragment fragment;
    
    InviteListScrollListener(InviteContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Moving focus onto the list takes it off the search field, if that held it, so
        // SearchFocusListener2 hides the soft keyboard.
        if (!view.hasFocus()) {
            view.requestFocus();
        }
    }
}
