/*
 * Shows a history list for one record. onCreate reads the "code" and "Employee" long extras into
 * fields, and initView wires the back button and attaches a HistroyAdapter. loadHistory then
 * submits request 2228241 with both codes and hands the reply to a HistroyLoadCallback.
 */
package com.cytanix.app.circle.circlework.diary;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 每日日记历史页面
 */
public class CircleWorkSummaryHistroyActivity extends BaseActivity2 {
	private ListView listView;
	private long code,employeeCode;
	
	private void initView() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView tv_bar_title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv_bar_title.setText("日记详情");
		listView = (ListView) findViewById(R.id.summary_histroy_lv);
		listView.setScrollingCacheEnabled(false);
		
		adapter = new HistroyAdapter(this);
		listView.setAdapter(adapter);
	
		loadHistory(code);
	}
	

   HistroyAdapter adapter;
   private void loadHistory(long code) {
		CytanixMap data = new CytanixMap();
		// employeeCode comes from the field rather than a parameter, so onCreate must set it
		// before initView starts this load.
		data.put(-30432, 2L);
		data.put(48, code);
		data.put(51, employeeCode);
		submit(2, 2228241, data,new HistroyLoadCallback(this));
  }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		// The back button finishes first, then the click still reaches the base class.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_summary_histroy);
		// Both extras default to 0 when absent, and both are set before initView, which triggers
		// the request.
		code=getIntent().getLongExtra("code", 0);
		employeeCode = getIntent().getLongExtra("Employee", 0);
		initView();
	}

}
