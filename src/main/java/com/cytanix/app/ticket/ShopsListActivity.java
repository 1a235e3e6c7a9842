/*
 * Lists shops of the type given in the Intent and returns the tapped shop's code to the caller as
 * an activity result. ShopLoader fetches the main list and reports to ShopListCallback. A separate
 * popup with its own adapter opens from the search area. Pull-to-refresh and load-more events go
 * to their own listener objects, and isAtTop reports whether the main list is scrolled fully up.
 */
package com.cytanix.app.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.widget.SelectPopup;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class ShopsListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    private ListView       listView;
    ShopsListAdapter adapter;
    ShopsListAdapter  popupAdapter;
    ShopLoader shopLoader;

    SelectPopup  shopPopup;
    PullToRefreshBase pullRefresh;

    int shopType;

    /**
     * The popup is created once and later only re-shown if it is hidden. Its adapter and item
     * click listener are attached only while the popup's ListView has none, so repeated calls do
     * not stack them.
     */
    private void showPopup(View view) {
        if (shopPopup == null) {
            shopPopup = new ShopsListPopup(this, this, view);
            shopPopup.show();
        } else if (!shopPopup.isShowing()) {
            shopPopup.show();
        }
        if (popupAdapter == null) {
            popupAdapter = new ShopsListAdapter(this);
        }
        ListView lv = shopPopup.getListView();
        if (lv.getAdapter() == null) {
            lv.setAdapter(popupAdapter);
        }
        if (lv.getOnItemClickListener() == null) {
            lv.setOnItemClickListener(new ShopsItemClickListener(this));
        }
    }

    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.ticket_shops_list);
    }

    private void initRefresh() {
        pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);

        pullRefresh.setPullRefreshEnabled(true);
        pullRefresh.setOnRefreshListener(new ShopsRefreshListener(this));
        pullRefresh.setOnLoadMoreListener(new ShopsLoadMoreListener(this));

    }

    /**
     * Returns false before listView is set, and true when the list has no children. Otherwise both
     * the first visible position and the first child's top must be 0: scrolled by 5px, getTop() is
     * -5 and the result is false.
     */
    public boolean isAtTop() {
        boolean isAtTop;
        if (listView == null) {
            isAtTop = false;
        } else {
            View topChildView = listView.getChildAt(0);
            if (topChildView != null) {
                isAtTop = listView.getFirstVisiblePosition() == 0 && topChildView.getTop() == 0;
            } else {
                isAtTop = true;
            }
        }

        return isAtTop;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.search_layout:
                showPopup(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_list);
        initTitleBar();

        // Defaults to 0 when the caller passes no "type", and that value is handed to
        // shopLoader.load.
        shopType = getIntent().getIntExtra("type", 0);

        listView = (ListView) findViewById(R.id.shop_lv);
        listView.setScrollingCacheEnabled(false);
        adapter = new ShopsListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        shopLoader = new ShopLoader(new ShopListCallback(this));
        shopLoader.load(3, shopType);
        findViewById(R.id.search_layout).setOnClickListener(this);

        initRefresh();
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

        CytanixMap item = adapter.getShop(arg2);
        // A shop whose key 696 equals 1 is refused with the expired-permission toast and is not
        // returned.
        if (item.getLong(696) == 1L) {
            toast("商家管理权限已过期");
        } else {
            // A code of 0 is treated as invalid. A nonzero code is returned under "code" with
            // RESULT_OK, which TicketMainActivity reads for its request code 1.
            long code = item.getLong(691);
            if (code != 0L) {
                Intent i = new Intent();
                i.putExtra("code", code);

                setResult(RESULT_OK, i);
                finish();
            } else {
                toast("商家code错误");
            }
        }
    }
}
