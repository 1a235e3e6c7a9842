/*
 * Lists the entity's devices in an expandable list and opens FireDeviceAddActivity from the title
 * bar's add icon. onCreate builds the list and the DeviceListLoader, then requests devices
 * starting at index 2 with operation flag 0 through DeviceListSubmitCallback. The adapter, scroll
 * listener, loader callback and submit callback all receive this activity.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 设备列表
 */
public class FireDeviceListActivity extends BaseActivity2 {

	long entityCode;
	ExpandableListView listView;

	DeviceListAdapter adapter;
	DeviceListLoader deviceLoader;
	/**
	 * Set to this activity in onCreate.
	 */
	FireDeviceListActivity activity;

	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("设备列表");
        ImageView addIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        addIv.setImageResource(R.drawable.ic_titlebar_add);
        addIv.setVisibility(View.VISIBLE);
        addIv.setOnClickListener(this);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}

	/** 加载设备列表数据 */
	void loadDevices(int fromIndex) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, fromIndex);
		params.put(50, entityCode);
		params.put(739, 0L);
		submit(2, 3604484, params, new DeviceListSubmitCallback(this));
	}

	private void initList() {
		listView = (ExpandableListView) findViewById(R.id.device_lv);
		listView.setScrollingCacheEnabled(false);
		// The adapter is given the list view as well as the activity.
		adapter = new DeviceListAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new DeviceListScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			Intent intent = new Intent(this, FireDeviceAddActivity.class);
			intent.putExtra("entityCode", entityCode);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0);
		setContentView(R.layout.activity_fire_device_list);
		activity = this;
		initTitleBar();
		initList();
		// Created after initList and before the first request is sent.
		deviceLoader = new DeviceListLoader(entityCode, new DeviceListLoaderCallback(this));
		loadDevices(2);
	}
}
