/*
 * Shows a two-tab screen whose pages are two fragments in a paging view pager with swiping turned
 * off, so the page changes only through the two tab rows. initViews wires the title bar, the tab
 * rows and the pager, and builds the adapter from the fragment count plus a fragment factory that
 * is given this activity. A page-change listener is also given this activity. onClick restyles the
 * tabs and moves the pager. onDestroy releases the adapter and clears the fragment list before the
 * base class tears down.
 */
package com.cytanix.app.backstreet.discount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 后折
 */
public class BackDiscountActivity extends BaseActivity2 {

    /**
     * Tab labels: onClick draws the selected one blue and the other dark grey.
     */
    TextView visitor1Tv;
    TextView visitor2Tv;

    /**
     * Underlines under each tab; onClick keeps only the selected tab's underline visible.
     */
    View visitor1Line, visitor2Line;
    private APagingViewPager pagingViewPager;
    /**
     * Holds the two page fragments; here only its size reaches the adapter, passed alongside the
     * factory.
     */
    ArrayList fragments;
    private ViewpagerFragmentAdapter pagerAdapter;

    private void initViews() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("后折");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        findViewById(R.id.visitor1_rly).setOnClickListener(this);
        findViewById(R.id.visitor2_rly).setOnClickListener(this);
        visitor1Tv = (TextView) findViewById(R.id.visitor1_tv);
        visitor2Tv = (TextView) findViewById(R.id.visitor2_tv);
        visitor1Line = findViewById(R.id.visitor1_v);
        visitor2Line = findViewById(R.id.visitor2_v);
        this.pagingViewPager = (APagingViewPager) findViewById(R.id.aviewpager);
        this.pagingViewPager.setPagingEnable(false);

        this.fragments = new ArrayList();
        this.fragments.add(new BackDiscountFirstFragment());
        this.fragments.add(new BackDiscountSecondFragment());

        // The page count comes from the fragment list, so adding a fragment above grows the pager.
        this.pagerAdapter = new ViewpagerFragmentAdapter(this.getSupportFragmentManager(), this.fragments.size(), new BackDiscountFragmentFactory(this));
        this.pagingViewPager.setAdapter(this.pagerAdapter);
        this.pagingViewPager.setPagingEnable(false);
        // With two pages, a limit of 2 keeps both pages retained, so switching tabs does not
        // rebuild either fragment.
        this.pagingViewPager.setOffscreenPageLimit(2);

        this.pagingViewPager.setOnPageChangeListener(new BackDiscountPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        // Tab 1 selects page 0 and tab 2 selects page 1; colours and underline visibility are set
        // in pairs so exactly one tab looks selected.
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                this.finish();
                break;
            case R.id.visitor1_rly:
                visitor1Tv.setTextColor(0xff16a8ef);
                visitor2Tv.setTextColor(0xff333333);
                visitor1Line.setVisibility(View.VISIBLE);
                visitor2Line.setVisibility(View.GONE);
                pagingViewPager.setCurrentItem(0);
                break;
            case R.id.visitor2_rly:
                visitor1Tv.setTextColor(0xff333333);
                visitor2Tv.setTextColor(0xff16a8ef);
                visitor1Line.setVisibility(View.GONE);
                visitor2Line.setVisibility(View.VISIBLE);
                pagingViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_back_discount);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released first and then the list is cleared; the null checks cover the
        // case where initViews never assigned them.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.destory();
        }

        if (this.fragments != null) {
            this.fragments.clear();
        }
        super.onDestroy();
    }
}
