/*
 * Lists the gift items tied to a code passed in the Intent under "code". onCreate reads the code
 * and creates the containers, and initViews builds the list with its adapter. onResume reloads the
 * list each time the screen returns.
 */
package com.cytanix.app.gift;

import com.cytanix.app.widgets.BaseActivity2;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 *
 * 鱼崽列表
 *
 */
public class GiftFriendListActivity extends BaseActivity2 {

    private ListView listView;
    LinearLayout emptyLayout;
    LongSparseArray itemMap;
    FriendListAdapter adapter;
    private long listCode;
    ArrayList items;


    /**
     * The layout is shared with other gift lists, and this screen hides the two text views it
     * doesn't use.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("鱼崽列表");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.gift_common_list_none_llyt);
        listView = (ListView) findViewById(R.id.gift_common_list_listview);
        listView.setScrollingCacheEnabled(false);
        adapter = new FriendListAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.gift_common_list_add_tv).setVisibility(View.GONE);
        findViewById(R.id.gift_common_list_tv).setVisibility(View.GONE);
    }

    /**
     * Clears itemMap before the request so items from an earlier reply don't mix with the new one;
     * listCode is 0 when the Intent carried no code.
     */
    private void loadFriends(){
        itemMap.clear();
        this.loadGiftList(listCode, 2, 0L, 0,new FriendListCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Unlike the other gift screens, this one lets the base class handle the click before the
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
            finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_common_list);
        listCode = getIntent().getLongExtra("code", 0);
        items = new ArrayList();
        itemMap = new LongSparseArray();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFriends();
    }
}
