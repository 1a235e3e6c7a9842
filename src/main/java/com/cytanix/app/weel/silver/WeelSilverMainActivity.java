/*
 * Lists silver items. loadRecords resets recordsById and recordList and then asks the base class
 * for the list, which SilverListCallback handles. SilverListAdapter draws the rows and
 * SilverItemClickListener handles taps. The history icon opens WeelSilverRecordActivity. A result
 * returned with request code 18 and RESULT_OK triggers a full reload.
 */
package com.cytanix.app.weel.silver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelBaseActivity;

import java.util.ArrayList;

public class WeelSilverMainActivity extends WeelBaseActivity {

    /**
     * Only results matching this code and RESULT_OK cause onActivityResult to reload.
     */
    private final int requestCode = 18;

    private ImageView historyIcon;
    LinearLayout emptyLayout;
    private ListView silverListView;
    LongSparseArray recordsById;
    ArrayList recordList;
    SilverListAdapter silverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_silver_main);
        initViews();
    }

    /**
     * Does nothing beyond the base class: the list is not refreshed on resume, only in onCreate
     * and on a matching activity result.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("银鱼");
        historyIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        historyIcon.setVisibility(View.VISIBLE);
        historyIcon.setImageResource(R.drawable.ic_weel_bar_history);
        historyIcon.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.no_data_llyt);
        silverListView = (ListView) findViewById(R.id.silver_main_lv);
        silverListView.setScrollingCacheEnabled(false);
        silverAdapter = new SilverListAdapter(this);
        silverListView.setAdapter(silverAdapter);
        silverListView.setOnItemClickListener(itemClickListener);

        loadRecords();
    }

    private void loadRecords() {
        // Both containers are replaced before each request, so a reload starts from empty instead
        // of merging with earlier results.
        recordsById = new LongSparseArray();
        recordList = new ArrayList();
        // The arguments are passed through to the base-class request unchanged. Results come back
        // through SilverListCallback.
        loadSilverList(0, 0, 0, 2, new SilverListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.app_common_bar_right_iv:
                // Started without a request code, so returning from history never triggers the
                // reload in onActivityResult.
                Intent intent = new Intent(this, WeelSilverRecordActivity.class);
                startActivity(intent);
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            loadRecords();
        }
    }

    /**
     * A field initialiser, so it is set before onCreate attaches it in initViews.
     */
    AdapterView.OnItemClickListener itemClickListener = new SilverItemClickListener(this);

}
