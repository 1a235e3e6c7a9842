/*
 * Footer click that starts a load-more when loading more is enabled. It is ignored while
 * footerState is 1, or, with pull refresh on, while headState is 2. Otherwise it sets footerState
 * to 1 before notifying, so further clicks are ignored.
 */
package com.cytanix.app.yuquan;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final Pull2RefreshListView list;

    RefreshClickListener(Pull2RefreshListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (!list.loadMoreEnabled)
            return;

        if (list.pullRefreshEnabled) {
            if (list.footerState == 1)
                return;
            if (list.headState == 2)
                return;
            list.footerState = 1;
            list.notifyLoadMoreListener();
        } else {
            if (list.footerState == 1)
                return;
            list.footerState = 1;
            list.notifyLoadMoreListener();
        }
    }
}
