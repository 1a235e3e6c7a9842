/*
 * Lists stock entities in a pull-to-refresh ListView. onCreate sets the layout, and initViews
 * wires the title bar, hides the search bar and attaches a StockSearchAdapter. loadData then asks
 * a new StockLoader for the entity list through StockLoadCallback. StockRefreshCallback is the
 * pull listener, and the list is loaded again when a result returns with the adapter's request
 * code and RESULT_OK.
 */
package com.cytanix.app.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.stock.view.StockEntitySearch;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * <pre>
 * 股市广场
 * </pre>
 */
public class StockMainActivity extends BaseActivity2 {

    private ListView listView;
    View searchView;
    PullToRefreshBase refreshView;
    ArrayList entities;

    StockSearchAdapter adapter;
    private StockLoader stockLoader;


    final void loadData() {
        stockLoader = new StockLoader();
        stockLoader.queryEntityList(0, 10, new StockLoadCallback(this));
    }


    private void initViews() {
        ((TextView) findViewById(R.id.app_title_tv)).setText(getResources().getString(R.string.stock_main_title));
        findViewById(R.id.app_back_iv).setOnClickListener(this);
        findViewById(R.id.app_right_iv).setVisibility(View.GONE);

        searchView = findViewById(R.id.search_lly);
        searchView.setOnClickListener(this);
        searchView.setVisibility(View.GONE);

        this.listView = (ListView) findViewById(R.id.message_lv);
        // The ListView shows show_nodata whenever the adapter has no items, including before the
        // first load returns.
        listView.setEmptyView(findViewById(R.id.show_nodata));
        listView.setScrollingCacheEnabled(false);
        // Starts empty here; it is the list handed to the search screen.
        entities = new ArrayList();
        adapter = new StockSearchAdapter(this);
        listView.setAdapter(adapter);

        initRefresh();
    }

    private void initRefresh() {
        refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
        refreshView.setPullLoadEnabled(false);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setOnRefreshListener(new StockRefreshCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // adapter.requestCode ties the result to a request started through the adapter; any other
        // code, or a cancel, leaves the list as it is.
        if (requestCode == adapter.requestCode && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.search_lly:
            Intent intent = new Intent(this, StockEntitySearch.class);
            // ArrayList is Serializable, so the putExtra(String, Serializable) overload carries
            // the list into the intent.
            intent.putExtra("list", entities);
            startActivity(intent);
            break;
        case R.id.app_back_iv:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftmessage);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
    }
}
