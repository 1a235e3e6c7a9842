/*
 * Shows the seal history screen using the activity_weel_seal layout. On create it sets the bar
 * title and the switch label, binds a HistoryAdapter to the list and starts a load at once.
 * loadData empties list and hands a HistoryLoadCallback, given this activity, to
 * WeelApi.loadSeals; filling the list and adapter happens in that callback.
 */
package com.cytanix.app.weel.seal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 历史封印
 */
public class WeelSealHistoryActivity extends BaseActivity2 {

    private ListView listView;
    private TextView changeTextView;
    HistoryAdapter adapter;
    
    /**
     * Cleared at the start of every loadData call, so each request starts from an empty list.
     */
    ArrayList list;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_seal);
        list = new ArrayList();
        
        initViews();
    }

    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.weel_title_seal_history);
        changeTextView = (TextView) findViewById(R.id.weelseal_change_tv);
        changeTextView.setText(R.string.string_weelseal_title_fish);
        
        listView = (ListView) findViewById(R.id.weelseal_lv);
        // The list's scrolling drawing cache is turned off.
        listView.setScrollingCacheEnabled(false);
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
        
        loadData();
    }
    
    private void loadData() {
        list.clear();
        WeelApi.loadSeals(this, new HistoryLoadCallback(this));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
        }
        // The back icon finishes the activity, and the click is still passed on to the base class.
        super.onClick(v);
    }
}
