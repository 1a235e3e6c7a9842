/*
 * Shows a single list: onCreate creates the empty fishList, binds a ListView to FishListAdapter
 * and then submits one request whose response is handled by FishListCallback. The bar's left icon
 * finishes the screen.
 */
package com.cytanix.app.weel.show;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class WeelShowFishActivity extends BaseActivity2 {

    private ListView fishListView;
    ArrayList fishList;
    FishListAdapter fishAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_show_fish);

        // Created before the adapter and the request, so the list already exists when either of
        // them reaches back into this activity.
        fishList = new ArrayList();
        initViews();
        loadFishList(1, 3);
    }

    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.string_weelshow_bar_fish);

        fishListView = (ListView) findViewById(R.id.weelshow_fish_listview);
        fishListView.setScrollingCacheEnabled(false);
        fishListView.setDivider(null);
        fishAdapter = new FishListAdapter(this);
        fishListView.setAdapter(fishAdapter);
    }

    /**
     * Builds the request from three keys: 739 takes type, -30432 is fixed at 2L and -30442 takes
     * times. It is only called once, from onCreate, with 1 and 3.
     */
    private void loadFishList(int type, int times) {
        CytanixMap params = new CytanixMap();
        params.put(739, type);
        params.put(-30432, 2L);
        params.put(-30442, times);
        submit(2, 1048585, params, new FishListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                this.finish();
                break;
        }
        // Base handling runs after the switch, also after finish().
        super.onClick(v);
    }
}
