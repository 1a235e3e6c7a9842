/*
 * Shows a paged list of records under an income or pay title, chosen by the int "param" extra. On
 * create it wires the top bar, a search box and a list that loads more on pull-up, then requests
 * the first batch through WeelApi with a shared callback. putRecordsById stores records in a map
 * keyed by field 48, so a repeated key replaces the earlier record. refreshList copies the map
 * into the adapter.
 */
package com.cytanix.app.weel.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.weel.search.WeelSearchActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * [收益]/[支出]
 */
public class WeelBankMainActivity extends BaseActivity2 {

	/**
	 * 0 shows the income title and any other value the pay title; the same value goes to the
	 * adapter, the query and the search screen.
	 */
	int mode = 0;
	
	private TextView titleView;
	private LinearLayout searchLayout;
	PullToRefreshBase refreshView;
	private ListView listView;
	
	private WeelBankAdapter adapter;
	/**
	 * Built at field initialisation, so the callback holds this activity before onCreate has run.
	 */
	EngineCallback callback = new WeelBankCallback(this);

	private ArrayList records;
	LongSparseArray recordMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weel_bank);
		
		mode = getIntent().getIntExtra("param", 0);
		// Created before initViews because initViews starts the first load.
		recordMap = new LongSparseArray();
		initViews();
	}
	
	private void initViews() {
		// 顶栏控件
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		if (mode == 0) {
			titleView.setText(R.string.weel_title_income);
		} else {
			titleView.setText(R.string.weel_title_pay);
		}

		// 搜索框
		searchLayout = (LinearLayout) findViewById(R.id.weel_bank_search_llyt);
		searchLayout.setOnClickListener(this);

		// 列表
		refreshView = (PullToRefreshBase) findViewById(R.id.weel_bank_pulltobase);
		// Only pull-up loading is turned on; pulling down does not refresh.
		refreshView.setPullRefreshEnabled(false);
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnRefreshListener(new WeelBankRefreshListener(this));

		listView = (ListView) findViewById(R.id.weel_bank_listview);
		listView.setScrollingCacheEnabled(false);
		listView.setDivider(null);
		adapter = new WeelBankAdapter(this, mode);
		listView.setAdapter(adapter);
		
		// First request asks for 10 records with longmode 0.
		loadRecords(mode, 0, 10, 3);
	}

	final void loadRecords(int mode, int longmode, int count, int typeMask) {
		WeelApi.queryBankRecords(this, 0, 0, 0L, longmode, count, 0L, mode, callback);
	}

	// 数据处理
	final void refreshList() {
		// An empty or null map returns early and leaves the adapter's current data in place.
		if (recordMap == null || recordMap.size() == 0) {
			return;
		}

		records = new ArrayList();
		// LongSparseArray keeps keys sorted, so the list follows ascending field-48 values: keys
		// 7, 3, 5 come out as 3, 5, 7.
		for (int i = 0; i < recordMap.size(); i++) {
			records.add(recordMap.valueAt(i));
		}
		adapter.setData(records);
	}
	
	/**
	 * Fills the given map and returns that same map; a null list leaves it unchanged, and every
	 * element must be a CytanixMap or the cast fails.
	 */
	final LongSparseArray putRecordsById(LongSparseArray recordsById, ArrayList records) {
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				CytanixMap record = (CytanixMap) records.get(i);
				long code = record.getLong(48);
				recordsById.put(code, record);
			}
		}
		return recordsById;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.weel_bank_search_llyt:
			Intent intent = new Intent(this, WeelSearchActivity.class);
			// The search screen receives the current mode under "weel_search_key".
			intent.putExtra("weel_search_key", mode);
			startActivity(intent);
			break;
		default:
			break;
		}
		// The base handler runs after the local cases, even after finish().
		super.onClick(v);
	}
}
