/*
 * Pulls focus onto the member list whenever its scroll state changes; per-frame scroll callbacks
 * are ignored.
 */
package com.cytanix.app.yuqun.member;

import android.widget.AbsListView;

final class ScrollFocusListener implements AbsListView.OnScrollListener {

    final YuqunMemberBySelectFragment fragment;

    ScrollFocusListener(YuqunMemberBySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Taking focus from the search box lets SearchFocusListener hide the keyboard.
        if (!view.hasFocus()) {
            view.requestFocus();
        }
    }

}
