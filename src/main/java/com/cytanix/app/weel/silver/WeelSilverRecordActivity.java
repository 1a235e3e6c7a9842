/*
 * Read-only history list. initViews disables both pull gestures and requests the records once.
 * SilverRecordCallback is expected to fill recordsById and call refreshList. refreshList copies
 * the map's values into sortedRecords, sorts them with WeelUtils.sortList using key 656 and tells
 * SilverRecordAdapter to refresh.
 */
package com.cytanix.app.weel.silver;

import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelBaseActivity;
import com.cytanix.app.weel.WeelUtils;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class WeelSilverRecordActivity extends WeelBaseActivity {

    LongSparseArray recordsById;
    ArrayList sortedRecords;
    private SilverRecordAdapter recordAdapter;
    private PullToRefreshBase refreshLayout;
    private ListView recordListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_silver_record);

        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("记录");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        refreshLayout = (PullToRefreshBase) findViewById(R.id.weel_silver_pulltobase);
        // With pull refresh and pull load both off, the only load happens in onCreate; the view
        // stays as a plain container.
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setPullLoadEnabled(false);
        recordListView = (ListView) findViewById(R.id.weel_silver_record_lv);
        recordAdapter = new SilverRecordAdapter(this);
        recordListView.setAdapter(recordAdapter);

        loadRecords();
    }

    private void loadRecords() {
        loadSilverRecords(new SilverRecordCallback(this));
    }

    final void refreshList() {
        // A null or empty map returns early, leaving the earlier sortedRecords and adapter
        // contents in place, so an empty response does not clear the list shown.
        if (recordsById == null || recordsById.size() == 0) return;
        sortedRecords = new ArrayList();
        // LongSparseArray yields values in ascending key order; the sort below decides the final
        // order.
        for (int i = 0; i < recordsById.size(); i++) {
            sortedRecords.add(recordsById.valueAt(i));
        }
        // sortList returns the list that is kept, and the adapter is refreshed only after that
        // reassignment, so it sees the sorted order.
        sortedRecords = WeelUtils.sortList(sortedRecords, (short) 656);
        recordAdapter.refreshData();
    }

    @Override
    public void onClick(View v) {
        // Unlike the other screens, base handling runs before the switch, so it has already
        // happened by the time finish() is called.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
        }
    }
    
}
