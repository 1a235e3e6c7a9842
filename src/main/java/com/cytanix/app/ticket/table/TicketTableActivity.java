/*
 * Lists the tables of one entity and toggles a table when it is tapped. onCreate requires a
 * non-zero entityCode extra, builds a non-manage TableAdapter and requests the list; callbacks
 * that hold this activity handle the list and flag replies. Both the title-bar right icon and the
 * create button open TicketTableManageActivity with the current list, and a RESULT_OK from that
 * screen reloads the list. selectedPosition is set on each tap and links a later detail result to
 * the tapped row.
 */
package com.cytanix.app.ticket.table;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class TicketTableActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	
	TableAdapter adapter;
	private ListView listView;
	private View emptyView;
	
	private long entityCode;
	private int selectedPosition; // 选中的条目
	
	/**
	 * These are compile-time constant values, so they can serve as case labels in
	 * onActivityResult.
	 */
	private final int requestManage = 1;
	private final int requestDetail = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entityCode = getIntent().getLongExtra("entityCode", 0L);
		if (entityCode == 0) {
			toast("初始数据错误");
			finish();
			// Returns before setContentView, so no view field is touched when the extra is
			// missing.
			return;
		}
		
		setContentView(R.layout.activity_ticket_table);
		initTitleBar();
		emptyView = findViewById(R.id.nodata_llyt);
		listView = (ListView) findViewById(R.id.table_lv);
		listView.setScrollingCacheEnabled(false);
		adapter = new TableAdapter(this, false, entityCode);
		adapter.setItemListener(new TableItemListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.create_btn).setOnClickListener(this);
		
		requestTables(2);
	}
	
	private void initTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText(R.string.ticket_menu04);
		
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setImageResource(R.drawable.ic_titlebar_setting);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}
	
	private void requestTables(int code) {
		CytanixMap data = new CytanixMap();
		data.put(50, entityCode);
		data.put(739, 0L);
		data.put(-30432, code);
		
		// Request 2359310 with key 739 set to 0 is the same list request the manage screen sends.
		submit(2, 2359310, data, new TableListCallback(this));
	}
	
	private void openManageActivity() {
		Intent intent = new Intent(this, TicketTableManageActivity.class);
		Bundle bundle = new Bundle();
		// The adapter's list goes across as a Serializable extra, so the manage screen starts from
		// it and requests the list itself only when it is empty.
		bundle.putSerializable("content", adapter.getTableList());
		intent.putExtras(bundle);
		intent.putExtra("entityCode", entityCode);
		startActivityForResult(intent, requestManage);
	}
	
	/**
	 * 开关桌台
	 */
	private void updateTableFlag(int position) {
		selectedPosition = position;
		CytanixMap item = adapter.getTable(position);
		String num = item.getString(256);
		long open = item.getLong(713);
		// Any non-zero value under key 713 gives flag 1; e.g. 713 = 37 sends 660 = 1, while 0
		// sends 0.
		int flag = open == 0 ? 0 : 1;
		
		CytanixMap data = new CytanixMap();
		data.put(256, num);
		data.put(50, entityCode);
		data.put(739, 4L);
		data.put(660, flag);
		
		DebugUtil.printe("flag", flag + "");
		submit(2, 2359311, data, new TableFlagCallback(this, num));
	}
	
	///////////////////////////////////// 外部调用
	
	public void setEmptyState(boolean empty) {
		// After each call exactly one of the empty view and the list is visible.
		if (empty) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);;
			listView.setVisibility(View.VISIBLE);
		}
	}

	///////////////////////////////////// 事件
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case requestManage:
			if (resultCode == RESULT_OK) {
				requestTables(2);
			}
			break;
		case requestDetail:
			if (resultCode == RESULT_OK && data != null) {
				long token = data.getIntExtra("token", 0);
				CytanixMap table = adapter.getTable(selectedPosition);
				// The token is written only when the selected row still has 0 under key 713 and
				// the token is non-zero, so an existing value is kept.
				if (table.getLong(713) == 0 && token != 0) {
					table.put(713, token);
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			openManageActivity();
			break;
		case R.id.create_btn:
			openManageActivity();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		updateTableFlag(position);
	}
	
}
