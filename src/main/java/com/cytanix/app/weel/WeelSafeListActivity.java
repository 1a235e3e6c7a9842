/*
 * Lists items in the activity_weel_bank layout under a fixed header line. onCreate sets the
 * layout, then initViews wires the title bar. initList hides the search bar, turns off both pull
 * gestures, sets a one-pixel divider and the adapter, and calls loadItems. loadItems creates new
 * items and itemList collections before calling queryWeelInfo(2, ...) with a WeelSafeLoadCallback
 * bound to this activity.
 */
package com.cytanix.app.weel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class WeelSafeListActivity extends WeelBaseActivity {
	
	TextView topView;
	private ListView listView;
	WeelSafeAdapter adapter;
	LongSparseArray items;
	ArrayList itemList;
	
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.weel_title_safe);
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, WeelSafeListActivity.class);
		context.startActivity(intent);
	}
	
	private void initList() {
		findViewById(R.id.weel_bank_search_llyt).setVisibility(View.GONE);
		PullToRefreshBase pullToRefresh = (PullToRefreshBase) findViewById(R.id.weel_bank_pulltobase);
		// With both pull gestures off, the loadItems call in initList is the only load this class
		// starts.
		pullToRefresh.setPullRefreshEnabled(false);
		pullToRefresh.setPullLoadEnabled(false);
		topView = (TextView) findViewById(R.id.weel_bank_top_tv);
		topView.setText("平安鱼日后可开放用于本人的车辆保险");
		listView = (ListView) findViewById(R.id.weel_bank_listview);
		listView.setScrollingCacheEnabled(false);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divide_color)));
		listView.setDividerHeight(1);
		adapter = new WeelSafeAdapter(this);
		listView.setAdapter(adapter);
		loadItems();
	}
	
	private void loadItems() {
		// Fresh collections are made before each query, so these fields keep nothing from an
		// earlier load.
		itemList = new ArrayList();
		items = new LongSparseArray();
		queryWeelInfo(2, new WeelSafeLoadCallback(this));
	}
	
	@Override
	public void onClick(View v) {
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
		setContentView(R.layout.activity_weel_bank);
		initViews();
		initList();
	}
}
