/*
 * Lists the entries returned by a study-list request. onCreate sets up the title, list and
 * adapter, and readExtras then takes the entity, type, main and paper codes from the intent and
 * sends them in one request answered by StudyListCallback.
 */
package com.cytanix.app.circle.circlework;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class CircleWorkStudyListActivity extends BaseActivity2 {
	
	private ListView listView;
	StudyListAdapter adapter;
	ArrayList items = new ArrayList();
	
	long entityCode;
	int type;
	private long mainCode;
	private long paperCode;

	private void initView() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("未学习");
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		adapter = new StudyListAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Missing extras default to 0. The request is sent only after initView, so the adapter already
	 * exists when the reply arrives.
	 */
	private void readExtras() {
		entityCode = this.getIntent().getLongExtra("entityCode", 0);
		type = this.getIntent().getIntExtra("type", 0);
		mainCode = getIntent().getLongExtra("mainCode", 0);
		paperCode = getIntent().getLongExtra("paperCode", 0);
		requestStudyList();
	}

	private void requestStudyList() {
		CytanixMap map = new CytanixMap();
		map.put(50, entityCode);
		map.put(691, mainCode);
		map.put(747, paperCode);
		map.put(662, type);
		map.put(-30432, 3L);
		submit(1, 2228265, map, new StudyListCallback(CircleWorkStudyListActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_sign_detail);

		initView();
		readExtras();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		default:
			break;
		}
		// The base activity also receives every click, back included.
		super.onClick(v);
	}

}
