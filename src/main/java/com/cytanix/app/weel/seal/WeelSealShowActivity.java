/*
 * Seal display screen with two tabs, each a PinnedListView shown inside a two-page
 * APagingViewPager. initViews builds both lists from separate inflations of one layout and gives
 * each its own pinned header view and listener. It fills one shared items list with sample maps
 * and hands it to two ShowListAdapter instances that differ only by a mode argument of 0 or 1.
 * selectTab restyles the tab labels and indicators, and onDestroy releases the pager adapter.
 */
package com.cytanix.app.weel.seal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerViewAdapter;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.listview.PinnedHeaderListener;
import com.cytanix.app.widgets.listview.PinnedListView;

import java.util.ArrayList;

/**
 * 封印展示界面
 */
public class WeelSealShowActivity extends BaseActivity2 {

    TextView meTab, otherTab;
    View meIndicator, otherIndicator;
    
    APagingViewPager pager;
    ViewpagerViewAdapter pagerAdapter;

    PinnedListView meList, otherList;
    
    /**
     * Shared by both adapters, so any change to it affects both lists.
     */
    ArrayList items = new ArrayList();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_seal_show);
        
        initViews();
    }
    
    private void initViews() {
        findViewById(R.id.weel_seal_me_rlyt).setOnClickListener(this);
        findViewById(R.id.weel_seal_other_rlyt).setOnClickListener(this);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.weelseal_myseal);
        
        meTab = (TextView) findViewById(R.id.weel_seal_me_tv);
        otherTab = (TextView) findViewById(R.id.weel_seal_other_tv);
        meIndicator = findViewById(R.id.weel_seal_me_v);
        otherIndicator = findViewById(R.id.weel_seal_other_v);
        
        // Each list is inflated separately, so the two tabs get distinct view instances rather
        // than one view used twice.
        meList = (PinnedListView) getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null).findViewById(R.id.inflater_invite_contacts_lv);
        otherList = (PinnedListView) getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null).findViewById(R.id.inflater_invite_contacts_lv);
        // The header is inflated against its own list with attachToRoot false, so it takes that
        // list's layout params without being added to it.
        meList.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv_title, meList, false), meListListener);
        otherList.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv_title, otherList, false), otherListListener);
        
        // Builds 20 sample maps: ten with Monday's name under key 131 and ten with Tuesday's. In
        // each group, only the tenth map (i == 9) also gets 1L under key 643.
        for (int i = 0; i < 10; i++) {
            CytanixMap item = new CytanixMap();
            item.put(131, "星期一");
            if (i == 9) {
                item.put(643, 1L);
            }
            items.add(item);
        }
        for (int i = 0; i < 10; i++) {
            CytanixMap item = new CytanixMap();
            item.put(131, "星期二");
            if (i == 9) {
                item.put(643, 1L);
            }
            items.add(item);
        }
        meList.setAdapter(new ShowListAdapter(this, items, 0));
        otherList.setAdapter(new ShowListAdapter(this, items, 1));
        

        pager = (APagingViewPager) findViewById(R.id.weel_seal_show_vp);
        pager.setPagingEnable(true);
        // The adapter serves exactly 2 pages, each built by PagerItemFactory.
        pagerAdapter = new ViewpagerViewAdapter(2, new PagerItemFactory(this));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }
    
    /**
     * Position 0 highlights the me tab and shows its indicator, and 1 does the same for the other
     * tab. Any other position changes nothing.
     */
    final void selectTab(int position) {
        switch (position) {
        case 0:
            meTab.setTextColor(getResources().getColor(R.color.invite_contacts_title_press));
            otherTab.setTextColor(getResources().getColor(R.color.invite_contacts_title_nor));
            meIndicator.setVisibility(View.VISIBLE);
            otherIndicator.setVisibility(View.GONE);
            break;
        case 1:
            meTab.setTextColor(getResources().getColor(R.color.invite_contacts_title_nor));
            otherTab.setTextColor(getResources().getColor(R.color.invite_contacts_title_press));
            meIndicator.setVisibility(View.GONE);
            otherIndicator.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }
    
    /**
     * Field initializers run during construction, before onCreate, so both listeners exist by the
     * time initViews passes them to setPinnedHeaderView.
     */
    private PinnedHeaderListener meListListener = new MeListListener(this);
    
    private PinnedHeaderListener otherListListener = new OtherListListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.weel_seal_me_rlyt:
            selectTab(0);
            break;
        case R.id.weel_seal_other_rlyt:
            selectTab(1);
            break;
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        if (pagerAdapter != null) {
            // Lets the pager adapter release its pages before the activity goes away. The null
            // check covers destruction before initViews assigned it.
            pagerAdapter.ondestory();
        }
        super.onDestroy();
    }
}
