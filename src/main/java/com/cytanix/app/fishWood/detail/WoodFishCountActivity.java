/*
 * Shows offering counts on one or two pager pages inside a pull-to-refresh view. onCreate counts
 * matching RecordGroup rows through the content resolver and sets tabCount to 2 if any exist,
 * otherwise to 1. WoodFishCountAdapter reads tabCount for its page count, so tabCount must be set
 * before the adapter is attached. With two pages, a tab strip and an indicator appear, and
 * selectTab keeps their look in step with the pager. refresh starts a network task guarded by the
 * loading flag, and finishLoading clears that flag.
 */
package com.cytanix.app.fishWood.detail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishWood.WoodFishCountPullView;
import com.cytanix.app.fishWood.WoodFishIndicator;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats.RecordGroup;
import com.cytanix.util.utils.DateUtils;

/**
 * 供养
 */
public class WoodFishCountActivity extends CytanixActivity {

    private ViewPager viewPager;

    /**
     * Set once in onCreate to 1 or 2. WoodFishCountAdapter reads it in getCount, getItem and
     * fragmentAt.
     */
    int tabCount;
    /**
     * Holds one holder per tab, created lazily by selectTab. The array size limits it to two tabs.
     */
    private CountViewHolder[] tabs = new CountViewHolder[2];

    /**
     * Becomes true when refresh starts a task and stays true until finishLoading resets it. While
     * it is true, later refresh calls start no new task.
     */
    boolean loading;
    WoodFishCountAdapter pagerAdapter;
    WoodFishIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woodfish_activity_count);

        ((TextView) findViewById(R.id.app_tv_barname)).setText("供养");

        // 按匹配的记录数决定显示一个还是两个标签页
        StringBuffer buffer = new StringBuffer();
        buffer.append("bType=").append(43).append(" and iToken").append("!=0 and deleteFlag").append("=1")
                .append(" and lCode").append("!=0");
        // The last clause keeps rows whose bits 2 and 3 of bFlag equal binary 10. For example,
        // bFlag 8 gives (8>>2)&3 = 2 and matches, while bFlag 12 gives 3 and does not.
        String sql = buffer.toString() + " and ((bFlag>>2)&3)=" + 2;
        // A count above zero gives two pages; zero gives one page.
        if (QuanGroupDao.queryCount(application.getContentResolver(),
                RecordGroup.CONTENT_URI, sql) > 0) {
            tabCount = 2;
        } else {
            tabCount = 1;
        }

        // The adapter is created only after tabCount is known, because its getCount returns that
        // value.
        pagerAdapter = new WoodFishCountAdapter(this, getSupportFragmentManager());

        WoodFishCountPullView pullview = (WoodFishCountPullView) findViewById(R.id.pullview);
        pullview.setPullEnabled(true);

        viewPager = pullview.getViewPager();
        viewPager.setAdapter(pagerAdapter);

        if (tabCount > 1) {
            ((TextView) findViewById(R.id.tv_one)).setText("功德簿");
            ((TextView) findViewById(R.id.tv_two)).setText("供养录");

            findViewById(R.id.llyt_tab).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);

            indicator = (WoodFishIndicator) findViewById(R.id.indicator);
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorWidth(DateUtils.dp2px(application, 50.0F));
            // The padding is a quarter of the screen width minus 25dp, which is half of the 50dp
            // indicator width. On a 1080-pixel screen where 25dp is 75 pixels, it comes to 270 -
            // 75 = 195.
            indicator.setPadding((float) (DateUtils.getScreenWidth(application) / 4
                    - DateUtils.dp2px(application, 25.0F)));
            indicator.setTabCount(2);

            // Highlights the first tab so the strip matches page 0 from the start.
            selectTab(0);

            findViewById(R.id.rlyt_one).setOnClickListener(this);
            findViewById(R.id.rlyt_two).setOnClickListener(this);
        }

        // The page listener is set for both the one-page and the two-page layouts.
        viewPager.setOnPageChangeListener(new WoodFishCountPageListener(this));
        pullview.setOnRefreshListener(new CountRefreshListener(this));

        findViewById(R.id.app_iv_back).setOnClickListener(this);
    }

    /**
     * A null pullView means an initial load rather than a pull, and it selects network mode 2
     * instead of 0. The two branches differ only in the task class. While a load runs, a pull only
     * gets onRefreshComplete() and no second request starts.
     */
    protected final void refresh(PullToRefreshBase<ViewPager> pullView) {
        if (tabCount > 1) {
            if (loading) {
                if (pullView != null) {
                    pullView.onRefreshComplete();
                }
            } else {
                // The flag is set before startNet, so any call that arrives before finishLoading
                // finds it set and starts nothing.
                loading = true;
                startNet(pullView == null ? 2 : 0,
                        new CountRefreshTask(this, pullView));
            }
        } else {
            if (loading) {
                if (pullView != null) {
                    pullView.onRefreshComplete();
                }
            } else {
                loading = true;
                startNet(pullView == null ? 2 : 0,
                        new CountReloadTask(this, pullView));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.rlyt_one:
            selectTab(0);
            // A tab tap updates the highlight and then moves the pager to that page without a
            // scroll animation.
            viewPager.setCurrentItem(0, false);
            break;
        case R.id.rlyt_two:
            selectTab(1);
            viewPager.setCurrentItem(1, false);
            break;
        }
    }

    /**
     * A static entry point that lets other classes move the tab highlight without calling the
     * private selectTab.
     */
    static void changeTab(WoodFishCountActivity activity, int position) {
        activity.selectTab(position);
    }

    /**
     * Clears the loading flag so the next refresh call can start a task. The result is false
     * whatever value is passed.
     */
    static boolean finishLoading(WoodFishCountActivity activity, boolean value) {
        activity.loading = false;
        return false;
    }

    /**
     * Walks both holders. The chosen index has its views looked up on first use, made visible and
     * styled at 15sp in the title color. Any other holder that was selected is hidden and set back
     * to 14sp in the default color. A holder already in the wanted state is left alone, and a
     * position outside 0..1 only deselects.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            if (i == position) {
                if (tabs[i] == null) {
                    tabs[i] = new CountViewHolder(this);
                }
                if (!tabs[i].selected) {
                    tabs[i].selected = true;
                    if (tabs[i].iconView == null) {
                        // Index 1 maps to the second tab's views; any other index falls back to
                        // the first tab's views.
                        switch (i) {
                        case 1:
                            tabs[i].iconView = findViewById(R.id.view_two);
                            break;
                        case 0:
                        default:
                            tabs[i].iconView = findViewById(R.id.view_one);
                            break;
                        }
                    }
                    tabs[i].iconView.setVisibility(View.VISIBLE);
                    if (tabs[i].nameView == null) {
                        switch (i) {
                        case 1:
                            tabs[i].nameView = (TextView) findViewById(R.id.tv_two);
                            break;
                        case 0:
                        default:
                            tabs[i].nameView = (TextView) findViewById(R.id.tv_one);
                            break;
                        }
                    }
                    tabs[i].nameView.setTextColor(getResources().getColor(R.color.woodfish_count_title_txt));
                    tabs[i].nameView.setTextSize(15);
                }
            } else {
                if (tabs[i] != null && tabs[i].selected) {
                    tabs[i].selected = false;
                    if (tabs[i].iconView != null) {
                        tabs[i].iconView.setVisibility(View.GONE);
                    }
                    if (tabs[i].nameView != null) {
                        tabs[i].nameView.setTextColor(getResources().getColor(R.color.woodfish_count_title_txt_default));
                        tabs[i].nameView.setTextSize(14);
                    }
                }
            }
        }
    }

}
