/*
 * Shows a merchant's ticket history as two swipeable pages, issued and exchanged, under a two-tab
 * header with a sliding line indicator. The merchant id arrives as the "code" extra, and without
 * it the screen closes before any layout is set. Tab taps move the ViewPager, and updateTabColors
 * highlights the tab given by tabIndex. tabIndex and both loader methods are package-visible, so
 * the page listener and the callbacks, each built with this activity, can reach them. Both history
 * requests go through submit with the merchant code as key 5.
 */
package com.cytanix.app.ticket.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.ticket.TicketMenuPopup;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.indicator.LineIndicator;

import java.util.ArrayList;

public class TicketHistoryActivity extends BaseActivity2 {

    /**
     * Selected page: 0 for issued history and 1 for exchange history, and updateTabColors ignores
     * any other value. As an int field it starts at 0, which matches the ViewPager's first page.
     */
    int tabIndex;
    /**
     * Merchant id from the intent. It is never 0 once onCreate passes its check, and it is sent as
     * key 5 in both history requests.
     */
    long code;

    private ViewPager viewPager;
    private TextView createHistoryTab;
    private TextView exchangeHistoryTab;
    LineIndicator mIndicator;
    HistoryPagerAdapter pagerAdapter;
    ArrayList fragmentList;
    /**
     * Created in onCreate, then cleared and dropped in onDestroy. It stays null when onCreate
     * exits early.
     */
    SparseArray sparseCache;
    private TicketMenuPopup menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        code = intent.getLongExtra("code", 0);
        // A missing extra yields 0, so 0 means no merchant. The activity then shows an error toast
        // and finishes before setContentView, which leaves every view field null.
        if (0 == code) {
            toast("获取商户数据失败");
            finish();
            return;
        }

        setContentView(R.layout.activity_common_viewpager_two);
        initTitleBar();

        sparseCache = new SparseArray();
        mIndicator = (LineIndicator) findViewById(R.id.indicator);
        // Each of the two tabs takes half the screen width, so the line is that wide and starts
        // over the first tab at offset 0.
        mIndicator.setLineWidth(DeviceUtil.getScreenWidth() / 2);
        mIndicator.setOffset(0.0F);
        mIndicator.setTabCount(2);

        viewPager = (ViewPager) findViewById(R.id.main_vp);
        pagerAdapter = new HistoryPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        createHistoryTab = (TextView) findViewById(R.id.tv_one);
        exchangeHistoryTab = (TextView) findViewById(R.id.tv_two);
        createHistoryTab.setText(R.string.ticket_create_history);
        exchangeHistoryTab.setText(R.string.ticket_exchange_history);
        createHistoryTab.setOnClickListener(this);
        exchangeHistoryTab.setOnClickListener(this);
        // Colors are set for tabIndex 0 and the issued list is requested at once, because the
        // first page is the one shown at start.
        updateTabColors();
        loadCreateHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both null checks are needed because onCreate can return before these objects exist.
        if (null != sparseCache) {
            sparseCache.clear();
            sparseCache = null;
        }
        if (null != pagerAdapter) {
            pagerAdapter.release();
        }
    }

    /** 加载发行列表 */
    final void loadCreateHistory() {
        CytanixMap cytanix = new CytanixMap();
        // Same keys as loadExchangeHistory, except that 739 is 7 here and key 48 is absent. The
        // reply goes to CreateHistoryCallback, which holds this activity.
        cytanix.put(-30432, 2L);
        cytanix.put(5, code);
        cytanix.put(739, 7L);
        submit(2, 1048596, cytanix, new CreateHistoryCallback(this));
    }

    /** 加载兑换列表 */
    final void loadExchangeHistory() {
        CytanixMap cytanix = new CytanixMap();
        cytanix.put(-30432, 2L);
        cytanix.put(5, code);
        // Only the exchange request adds key 48, and it sets 739 to 6.
        cytanix.put(48, 65491L);
        cytanix.put(739, 6L);
        submit(2, 1048596, cytanix, new ExchangeHistoryCallback(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            // Tab taps only move the ViewPager. This method neither changes tabIndex nor loads
            // data.
            case R.id.tv_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_two:
                viewPager.setCurrentItem(1);
                break;
            case R.id.app_common_bar_right_iv:
                showMenu(view);
                break;
        }
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        TextView TitleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
        CytanixApp.getInfoLoader().setName(TitleTV, code, 0);

        ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        rightIv.setImageResource(R.drawable.ic_titlebar_more);
        rightIv.setOnClickListener(this);
        rightIv.setVisibility(View.VISIBLE);
    }

    /**
     * Paints the selected tab blue and the other one gray, and it reads both colors from resources
     * on every call.
     */
    final void updateTabColors() {
        final int blue = this.getResources().getColor(R.color.menu_text_blue);
        final int gray = this.getResources().getColor(R.color.common_text_unable_color);
        switch (tabIndex) {
            case 0:
                createHistoryTab.setTextColor(blue);
                exchangeHistoryTab.setTextColor(gray);
                break;
            case 1:
                createHistoryTab.setTextColor(gray);
                exchangeHistoryTab.setTextColor(blue);
                break;
            default:
                break;
        }
    }

    private void showMenu(View v) {
        // The popup is built once with a single item, the search icon with the ticket_query label,
        // and shown. Later calls toggle it: they show it if hidden and dismiss it if visible.
        if (menuWindow == null) {
            ArrayList<Integer> imgList = new ArrayList<Integer>();
            ArrayList<Integer> textList = new ArrayList<Integer>();
            imgList.add(R.drawable.ic_menu_pop_search_black);
            textList.add(R.string.ticket_query);
            menuWindow = new TicketMenuPopup(this, new MenuItemClickListener(this));
            menuWindow.setItems(imgList, textList);
            menuWindow.show(v);
        } else if (!menuWindow.isShowing()) {
            menuWindow.show(v);
        } else {
            menuWindow.dismiss();
        }
    }
}
