/*
 * Lets the user pick a group for the gift item passed in under "gift_code". The screen shows a
 * list of groups loaded by request and a search bar that opens a popup. onCreate reads the code
 * and builds the views, initViews creates the GroupSearcher and sends the group request at once,
 * and onDestroy releases the searcher.
 */
package com.cytanix.app.gift;

import com.cytanix.app.widgets.BaseActivity2;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.gift.util.GiftInfoHelper;
import com.cytanix.app.group.GroupSearcher;
import com.cytanix.app.friend.widget.SelectPopup;

import java.util.ArrayList;

/**
 * 
 * 选择群列表
 *
 */
public class GiftWalkListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	ArrayList items;
    WalkGroupAdapter adapter;
	private ListView listView;
	
	GiftInfoHelper infoHelper;
	long giftCode;
    GroupSearcher groupSearcher;
    private SelectPopup popup;

	
	private void initViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("选择一个群");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.search_layout).setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.gift_walk_list_listview);
		listView.setScrollingCacheEnabled(false);
		adapter = new WalkGroupAdapter(this);
		listView.setAdapter(adapter);
		
		groupSearcher = new GroupSearcher(new GroupSearchCallback(this));
		loadGroups();
	}
    //搜索群
    private void showSearchPopup(View anchor) {
        // The popup is built on the first tap, anchored to the tapped view, and kept for reuse. A
        // later tap calls show only if the popup isn't already open.
        if (popup == null) {
            popup = new WalkPopupMenu(this, this, anchor);
            popup.show();
        } else if (!popup.isShowing()) {
            popup.show();
        }
    }
	
	/**
	 * Sends one fixed value with the group request, and WalkLoadCallback gets the reply.
	 */
	private void loadGroups() {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 3L);
		submit(2, 262146, params, new WalkLoadCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.search_layout:
            showSearchPopup(v);
            break;
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_walk_list);
		// A missing gift_code falls back to 0.
		giftCode = getIntent().getLongExtra("gift_code", 0);
		items = new ArrayList();
		initViews();
	}
	
	@Override
    protected void onDestroy() {
        // groupSearcher is created in initViews during onCreate, so it is set by the time this
        // runs.
        groupSearcher.release();
        super.onDestroy();
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
