/*
 * Shows a list of records inside a pull-to-refresh container, with a header row above the list
 * items. initViews sets the title bar and turns off pull-up loading in favour of loading on
 * scroll. It hands refresh events to a listener that is given this activity, then adds the header
 * before it attaches the adapter. The header's two info TextViews are kept in fields.
 */
package com.cytanix.app.backstreet.discount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/**
 * 后折记录
 */
public class BackDiscountRecordActivity extends BaseActivity2 {

    private ListView listView;
    private TextView discountInfoTv;
    private TextView countInfoTv;
    private BackDiscountRecordAdapter adapter;
    PullToRefreshBase refreshView;

    private void initViews() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("后折记录");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        refreshView = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(new BackDiscountRecordRefreshListener(this));
        listView = (ListView) findViewById(R.id.entity_lv);
        // The header is added before setAdapter because older Android versions make ListView
        // reject addHeaderView once an adapter is set, so keep this order.
        this.addHeaderView(listView);
        adapter = new BackDiscountRecordAdapter(this);
        listView.setAdapter(adapter);
    }

    private void addHeaderView(ListView listView) {
        // The header is inflated with a null parent, so layout attributes on the root of the
        // header layout are ignored.
        View header = LayoutInflater.from(this).inflate(R.layout.headview_back_discount, null);
        ((TextView) header.findViewById(R.id.tv_discount_title)).setText("总计");
        discountInfoTv = (TextView) header.findViewById(R.id.tv_discount_info);
        countInfoTv = (TextView) header.findViewById(R.id.tv_count_info);
        listView.addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_discount_record);
        initViews();
    }
}
