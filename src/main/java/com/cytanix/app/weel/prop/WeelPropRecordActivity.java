/*
 * Lists prop records with pull-up loading. loadRecords packs its arguments into a CytanixMap under
 * numeric keys and submits it with codes 2 and 1048586, sending the result to
 * WeelPropRecordCallback. markMonthHeaders walks records in order and marks the first record of
 * each run in the same month with a header flag (643) and a label (129). formatMonthDay turns
 * milliseconds into an "MM-dd" string.
 */
package com.cytanix.app.weel.prop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.search.WeelSearchActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WeelPropRecordActivity extends BaseActivity2 {

	private ListView listView;
	WeelPropRecordAdapter adapter;
	PullToRefreshBase refreshView;

	ArrayList records;
	LongSparseArray recordMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weel_prop_record);
		
		recordMap = new LongSparseArray();
		initViews();
	}
	
	private void initViews() {
		// 顶栏控件
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.weel_title_prop_record);
		// 搜索框
		findViewById(R.id.weel_prop_record_search_llyt).setOnClickListener(this);

		// 列表
		refreshView = (PullToRefreshBase) findViewById(R.id.weel_prop_record_pulltobase);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnRefreshListener(new WeelPropRecordRefreshListener(this));

		listView = (ListView) findViewById(R.id.weel_prop_record_listview);
		listView.setScrollingCacheEnabled(false);
		listView.setDivider(null);
		adapter = new WeelPropRecordAdapter(this);
		listView.setAdapter(adapter);
		
		// First request: offset 0, 10 records, mask 3.
		loadRecords(0, 10, 3);
	}

	final void loadRecords(int longmode, int count, int typeMask) {
		
		CytanixMap fish = new CytanixMap();
		
		long other_account = 0;
		long other_tool = 0;
		long other_tool_class = 0;
		// The values are only renamed; each goes unchanged into the request under its key.
		int start = longmode;
		int offset = count;
		int left = typeMask;

		fish.put(700, other_account);
		fish.put(680, other_tool);
		fish.put(48, other_tool_class);
		fish.put(647, start);
		fish.put(659, offset);
		fish.put(-30432, left);
		// submit is inherited from BaseActivity2; the callback holds this activity.
		submit(2, 1048586, fish, new WeelPropRecordCallback(this));
	}

	// 数据处理
	final void markMonthHeaders() {
		// Uses the default locale and time zone, so month boundaries follow device settings.
		SimpleDateFormat idf = new SimpleDateFormat("yyyyMM");
		// The yyyyMM text parses to one int, so year and month compare together.
		int currentMonth = Integer.valueOf(idf.format(new Date()));// 获得系统当前月份
		int recordMonth;
		long millis;
		// 0 never equals a yyyyMM value, so the first record always gets a header.
		int mode = 0;
		for (int i = 0; i < records.size(); i++) {
			CytanixMap record = (CytanixMap) records.get(i);
			// Field 656 is in seconds and is scaled to milliseconds; the multiply is done in long.
			millis = record.getLong(656) * 1000L;
			recordMonth = Integer.valueOf(idf.format(new Date(millis)));
			// A run of months A, A, B sets header true, false, true; if A returns after B it gets
			// a new header.
			if (currentMonth == recordMonth) {
				if (mode != recordMonth) {
					record.put(643, true);
					record.put(129, "本月");
					mode = currentMonth;
				} else {
					record.put(643, false);
				}
			} else {
				if (mode != recordMonth) {
					record.put(643, true);
					// recordMonth % 100 keeps only the month, so month 07 shows as "7月" whatever
					// its year.
					record.put(129, (recordMonth % 100)+"月");
					mode = recordMonth;
				} else {
					record.put(643, false);
				}
			}
		}
	}
	
	/**
	 * Expects milliseconds, not the seconds stored in field 656.
	 */
	final String formatMonthDay(long time) {
		StringBuilder builder = new StringBuilder();
		SimpleDateFormat idf = new SimpleDateFormat("MM-dd");
		builder.append(idf.format(new Date(time)));
		return builder.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.weel_prop_record_search_llyt:
			Intent intent = new Intent(this, WeelSearchActivity.class);
			// Opens search without the mode extra that the bank screen passes.
			startActivity(intent);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
