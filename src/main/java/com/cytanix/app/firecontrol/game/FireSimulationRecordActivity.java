/*
 * Shows the current account's drill and firefighting records as two swipeable pages under one
 * header. The header loads the account's icon and name through the info loader and starts the
 * score and fish counts at 0. A line indicator spanning half the screen width marks the active
 * tab. RecordPageListener reacts to page changes, and updateTabColors colors the two tab labels
 * from currentPage.
 */
package com.cytanix.app.firecontrol.game;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.firecontrol.game.find.RecordPagerAdapter;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.indicator.LineIndicator;

/**
 * Suppresses warnings for deprecated calls used here: setOnPageChangeListener and
 * Resources.getColor(int).
 */
@SuppressWarnings("deprecation")
public class FireSimulationRecordActivity extends BaseActivity2{

    private TextView tvOne;
    private TextView tvTwo;
    private ViewPager viewPager;
    
    private RecordPagerAdapter pagerAdapter;
    
    /**
     * Index of the visible page; it starts at 0, so the first call to updateTabColors highlights
     * the first tab.
     */
    int currentPage;
    LineIndicator indicator;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_simulation_record);
        initHeader();
        initViews();
    }
    
    private void initHeader() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("记录");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ImageView head = (ImageView) findViewById(R.id.head_iv);
        // Icon and name are both loaded for the logged-in account code, with ic_default as the
        // fallback icon.
        CytanixApp.getInfoLoader().setIcon(head, mApplication.getAccountCode(), R.drawable.ic_default);
        TextView nameTv = (TextView) findViewById(R.id.name_tv);
        CytanixApp.getInfoLoader().setName(nameTv, mApplication.getAccountCode(), 0.0F);
        ((TextView) findViewById(R.id.score_num_tv)).setText("0");
        ((TextView) findViewById(R.id.fish_num_tv)).setText("0" + "g");
    }
    
    private void initViews() {
        indicator = (LineIndicator) findViewById(R.id.indicator);
        // Half the screen width, because the indicator spans two tabs; for a 1080 px screen each
        // line is 540 px.
        indicator.setLineWidth((float) (DeviceUtil.getScreenWidth() / 2));
        indicator.setOffset(0.0F);
        // The tab count must match the two pages and the two labels below.
        indicator.setTabCount(2);
        
        viewPager = (ViewPager) findViewById(R.id.main_vp);
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // RecordPageListener holds this activity.
        viewPager.setOnPageChangeListener(new RecordPageListener(this));
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvOne.setText("演习");
        tvTwo.setText("灭火");
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        // Runs after both labels are looked up, because it sets colors on them.
        updateTabColors();
    }
    
    /**
     * Only pages 0 and 1 are handled; any other value of currentPage leaves both label colors
     * unchanged.
     */
    final void updateTabColors() {
        int color = getResources().getColor(R.color.menu_text_blue);
        int disabledColor = getResources().getColor(R.color.common_text_unable_color);
        switch (currentPage) {
        case 0:
            tvOne.setTextColor(color);
            tvTwo.setTextColor(disabledColor);
            break;
        case 1:
            tvOne.setTextColor(disabledColor);
            tvTwo.setTextColor(color);
            break;
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        }
    }

}
