/*
 * Shows an award wall as swipeable pages, one per issuer category. onCreate either first resolves
 * the wall code through a 0x0022000A request handled by WallCodeCallback, or calls loadWalls
 * directly. buildPages works from rawAwards: it filters the list, sorts each entry into personal,
 * enterprise, association or government lists, and builds one page per non-empty list. It then
 * rebuilds the pager adapter and the dot indicators. A RESULT_FIRST_USER result clears everything
 * and reloads, and onDestroy releases the lists and the image caches.
 */
package com.cytanix.app.awawds.walls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.common.AwardEngine;
import com.cytanix.app.awawds.common.AwardInfo;
import com.cytanix.app.awawds.common.AwardRangeHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class AwardsWallsActivity extends BaseActivity2 {

    private APagingViewPager pagingViewPager;

    /**
     * Page items in display order; pageTitles holds the matching title at the same index.
     */
    ArrayList pageItems; 		// 每个页面数据item,例如政府有个政府所有点的奖状
    long wallCode;				// 奖状墙的code
    private ViewpagerFragmentAdapter pagerAdapter;
    ArrayList rawAwards; 	// 奖状原始数据,用来分配页面用
    /**
     * Cache handed to AwardRangeHelper.filterAwards; it is kept between builds and cleared on
     * reload and on destroy.
     */
    private HashMap cacheMap;
    boolean dataLoaded;

    AwardEngine awardRequester = new AwardEngine();
    ArrayList personalAwards = new ArrayList(); 		// 个人奖状
    ArrayList enterpriseAwards = new ArrayList(); 	// 企业
    ArrayList associationAwards = new ArrayList(); 	// 协会
    ArrayList governmentAwards = new ArrayList(); 	// 政府
    ArrayList pageTitles = new ArrayList(); 	// 页面标题,例如政府、个人... 会随着分类的增加累加

    TextView titleView;			// 顶部标题 ,例如政府、个人...
    int currentIndex = 0; 		// 当前页面下标
    LinearLayout indicatorLayout;  // 指示器

    /**
     * The wall code travels as the "key" extra, the same one that onCreate and buildPages read.
     */
    public static void start(Context context, long code) {
        Intent intent = new Intent(context, AwardsWallsActivity.class);
        intent.putExtra("key", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards_walls);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("奖状墙");
        wallCode = getIntent().getLongExtra("key", 0);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        indicatorLayout = (LinearLayout) findViewById(R.id.pager_llyt);
        titleView = (TextView) findViewById(R.id.awards_walls_title_tv);		// 类型
        pagingViewPager = (APagingViewPager) findViewById(R.id.awards_walls_vp);
        pagingViewPager.setPagingEnable(true);
        pagingViewPager.setOnPageChangeListener(new PageChangeListener(this));

        // Codes whose CodeUtil type is nonzero go through an extra request first, with the code
        // under field 368; type 0 codes load the wall directly.
        if (CodeUtil.getType(wallCode) != 0) {
            CytanixMap data = new CytanixMap();
            data.put(-30432, 4L);
            data.put(368, wallCode);

            CytanixApp.getEngineLoader().submit(0, 0x0022000A, data, new WallCodeCallback(this));
        } else {
            loadWalls();
        }
    }

    final void loadWalls() {
        awardRequester.loadWallAwards(0, wallCode, 0, 0L,
                0, 0, 0L, 0, new LoadWallsCallback(this));
    }

    private void refreshIndicators() {
        indicatorLayout.removeAllViews();
        // A single page gets no dots; with several pages, the first dot starts pressed and the
        // others start normal.
        if (pageItems.size() == 1) { // 只有一个页面,不显示指示器
            return;
        }
        // One LayoutParams object is reused for every dot, each a 6dp square with a 6dp right
        // margin.
        LinearLayout.LayoutParams params = null;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < pageItems.size(); i++) {
            ImageView indicator = new ImageView(this);
            if (i == 0) {
                indicator.setImageResource(R.drawable.ic_awards_walls_pager_press);
            } else {
                indicator.setImageResource(R.drawable.ic_awards_walls_pager_normal);
            }
            int spacing = DeviceUtil.dip2px(6.0F);
            params.rightMargin = spacing;
            params.width = spacing;
            params.height = spacing;
            indicatorLayout.addView(indicator, params);
        }
    }

    public void loadPublicAwards() {
        CytanixApp.getEngineLoader().submit(0, 0x0002002D, null, new PublicAwardsCallback(this));
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void buildPages() { // 构建页面,原始数据rawAwards,供页面使用
        if (cacheMap == null) {
            cacheMap = new HashMap();
        }
        ArrayList rawAwards2 = AwardRangeHelper.filterAwards(rawAwards, cacheMap);		// 筛选出的奖状数据
        // An empty filtered result returns early and leaves the current pages and titles as they
        // were.
        if (rawAwards2 == null || rawAwards2.size() == 0) {
            return;
        }
        // The category lists are cleared so a rebuild does not add entries twice.
        personalAwards.clear();
        enterpriseAwards.clear();
        associationAwards.clear();
        governmentAwards.clear();
        for (CytanixMap data : (ArrayList<CytanixMap>) rawAwards2) {
            // Each entry's key, style, code and field 673 go into the AwardInfo, together with the
            // wall code from the intent and an empty content string; status and record code are
            // copied afterwards.
            AwardInfo info = AwardRangeHelper.buildAwardInfo((int) data.getLong(692), (int) data.getLong(662), data.getLong(48),
                    getIntent().getLongExtra("key", 0), (int) data.getLong(673), "");

            info.status = (int) data.getLong(789);
            info.recordCode = data.getLong(1689);
            // rangeType 0 is personal, 1 and 2 are enterprise, 3 is association, and any other
            // value falls to government.
            if (info.rangeType == 0) {
                personalAwards.add(info);
            } else if (info.rangeType == 1 || info.rangeType == 2) {
                enterpriseAwards.add(info);
            } else if (info.rangeType == 3) {
                associationAwards.add(info);
            } else {
                governmentAwards.add(info);
            }
        }

        // Pages are added in the fixed order government, association, enterprise, personal, and
        // empty categories are skipped. E.g. only enterprise and personal awards give the titles
        // 企业 and 个人, and the header shows 企业.
        pageItems = new ArrayList();
        pageTitles.clear();
        if (governmentAwards != null && governmentAwards.size() > 0) {
            pageItems.add(WallPageBuilder.createPage(governmentAwards));
            pageTitles.add("政府");
        }
        if (associationAwards != null && associationAwards.size() > 0) {
            pageItems.add(WallPageBuilder.createPage(associationAwards));
            pageTitles.add("协会");
        }
        if (enterpriseAwards != null && enterpriseAwards.size() > 0) {
            pageItems.add(WallPageBuilder.createPage(enterpriseAwards));
            pageTitles.add("企业");
        }
        if (personalAwards != null && personalAwards.size() > 0) {
            pageItems.add(WallPageBuilder.createPage(personalAwards));
            pageTitles.add("个人");
        }
        titleView.setText(pageTitles.size() > 0 ? (String) pageTitles.get(0) : "");
        // 设置页面
        pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), pageItems.size(), new PagerCallback(this));
        pagingViewPager.setAdapter(pagerAdapter);
        refreshIndicators();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request returning RESULT_FIRST_USER triggers a full reload: the raw data, cache,
        // adapter and pages are released before loadWalls runs again.
        if (resultCode == RESULT_FIRST_USER) {
            // 释放资源
            if (rawAwards != null) {
                rawAwards.clear();
            }
            if (cacheMap != null) {
                cacheMap.clear();
            }
            if (pagerAdapter != null) {
                pagerAdapter.destory();
            }
            if (pageItems != null) {
                pageItems.clear();
            }
            loadWalls();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        if (pagerAdapter != null) {
            pagerAdapter.destory();
        }
        // The lists are set to null after clearing, so nothing may touch them once the activity is
        // destroyed.
        if (pageItems != null) {
            pageItems.clear();
            pageItems = null;
        }
        if (personalAwards != null) {
            personalAwards.clear();
            personalAwards = null;
        }
        if (governmentAwards != null) {
            governmentAwards.clear();
            governmentAwards = null;
        }
        if (associationAwards != null) {
            associationAwards.clear();
            associationAwards = null;
        }
        if (enterpriseAwards != null) {
            enterpriseAwards.clear();
            enterpriseAwards = null;
        }
        if (cacheMap != null) {
            cacheMap.clear();
        }
        // ImageLoader is a process-wide singleton, so this empties the memory and disc caches for
        // every screen, not just this one.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
        super.onDestroy();
    }
}
