/*
 * Ties a pull-to-refresh on the scroll view to the activity's loadMembers and passes in the view
 * being refreshed. DetailLoadRunnable, by contrast, passes null.
 */
package com.cytanix.app.yuqun;

import android.widget.ScrollView;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class YuqunDetailRefreshListener implements PullRefreshListener<ScrollView> {

    final YuqunDetailInfoActivity activity;

    YuqunDetailRefreshListener(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.activity.loadMembers(refreshView);
    }
}
