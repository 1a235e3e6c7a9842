/*
 * Hides the soft keyboard of YutangFreezeActivity when the freeze list starts a touch scroll or
 * comes to rest.
 */
package com.cytanix.app.yutang;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ListScrollListener implements OnScrollListener {
    final YutangFreezeActivity activity;

    ListScrollListener(YutangFreezeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // The touch-scroll case falls through into the idle case, so both hide the keyboard;
            // fling and other states reach default and do nothing.
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL /*1*/:
            case OnScrollListener.SCROLL_STATE_IDLE /*0*/:
                this.activity.hideSoftInput();
            default:
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
