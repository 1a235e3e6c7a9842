/*
 * Pull-to-refresh listener that refreshes the page the pager currently shows, doing nothing until
 * both adapter and pager exist.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class MainRefreshListener implements PullRefreshListener<ViewPager> {
    
    private final YutangMainActivtiy activity;
    
    public MainRefreshListener(YutangMainActivtiy activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        if (activity.pagerAdapter != null && activity.viewPager != null) {
            // Zero codes with access true: a nest page receives onEventUpdate(0, 0, true) and an
            // entity page restarts.
            activity.pagerAdapter.refreshItem(activity.viewPager.getCurrentItem(), 0, 0, true);
        }
    }

}
