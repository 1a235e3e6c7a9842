/*
 * Runs one date-filtered ticket-history query for a merchant and shows the results in a single
 * list. The extras start and end are seconds from TicketQueryActivity, and code is the merchant.
 * type picks the list: 0 sets up CreateHistoryAdapter and the issued request, and any other value
 * sets up ExchangeHistoryAdapter and the exchange request. Only the chosen adapter is created, so
 * the other field stays null. The reply goes to the matching result callback, and showEmpty
 * switches between the list and a no-data text.
 */
package com.cytanix.app.ticket.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class TicketQueryResultActivity extends BaseActivity2 {

    private ListView resultList;

    CreateHistoryAdapter createAdapter;
    ExchangeHistoryAdapter exchangeAdapter;
    LongSparseArray longCache = new LongSparseArray();
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        long start = intent.getLongExtra("start", 0);
        long end = intent.getLongExtra("end", 0);
        long code = intent.getLongExtra("code", 0);
        int type = intent.getIntExtra("type", 0);

        setContentView(R.layout.activity_ticket_query_result);
        initTitleBar();

        resultList = (ListView) findViewById(R.id.result_lv);
        resultList.setScrollingCacheEnabled(false);

        // 0位创建历史，1为兑换历史
        if (0 == type) {
            createAdapter = new CreateHistoryAdapter(this);
            resultList.setAdapter(createAdapter);
            loadCreateHistory(start, end, code);
        } else {
            exchangeAdapter = new ExchangeHistoryAdapter(this);
            resultList.setAdapter(exchangeAdapter);
            loadExchangeHistory(start, end, code);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
        }
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        TextView TitleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
        TitleTV.setText(R.string.ticket_query_result);
    }

    /** 加载发行列表 */
    private void loadCreateHistory(long start, long end, long code) {
        // Same parameters as the unfiltered issued-history request, plus the time range as keys
        // 670 (start) and 671 (end), both in seconds.
        CytanixMap cytanix = new CytanixMap();
        cytanix.put(-30432, 2L);
        cytanix.put(5, code);
        cytanix.put(739, 7L);
        cytanix.put(670, start);
        cytanix.put(671, end);
        submit(2, 1048596, cytanix, new CreateHistoryResultCallback(this));
    }

    /** 加载兑换列表 */
    private void loadExchangeHistory(long start, long end, long code) {
        // Same as the issued request except that 739 is 6 and key 48 is added. It carries the same
        // two time keys.
        CytanixMap cytanix = new CytanixMap();
        cytanix.put(-30432, 2L);
        cytanix.put(5, code);
        cytanix.put(739, 6L);
        cytanix.put(48, 65491L);
        cytanix.put(670, start);
        cytanix.put(671, end);
        submit(2, 1048596, cytanix, new ExchangeHistoryResultCallback(this));
    }

    /**
     * Package-visible and final, so classes in this package that hold this activity can call it.
     * The no-data view is looked up once, on the first call.
     */
    final void showEmpty(boolean isEmpty) {
        if (null == emptyView) {
            emptyView = (TextView) findViewById(R.id.nodata_tv);
        }
        // Exactly one of the two views is visible afterwards.
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

}
