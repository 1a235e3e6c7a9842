/*
 * Lets the user pick several devices of the entity and returns them to the caller. Codes passed in
 * "content" are preselected on the adapter. Devices are requested from index 2 with operation flag
 * 1 through SelectSubmitCallback, and a DeviceListLoader is created alongside. updateConfirmButton
 * shows the selected count. Confirming with a non-empty selection returns the adapter's selected
 * list under "listdata" with RESULT_OK.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 设备选择
 */
public class FireDeviceSelectActivity extends BaseActivity2 {
	
	private long entityCode;
	/**
	 * Null when "content" is absent, in which case no preselection is made.
	 */
	private long[] selectedCodes;
	
	private ExpandableListView listView;
	private TextView confirmButton;
	
	DeviceListLoader deviceLoader;
	DeviceSelectAdapter adapter;
	
	int maxSelect = 100;
	int selectedCount;
	
	/** 初始化视图 */
	private void initViews() {
		listView = (ExpandableListView) findViewById(R.id.device_lv);
		listView.setScrollingCacheEnabled(false);
		adapter = new DeviceSelectAdapter(this);
		listView.setAdapter(adapter);
		if (selectedCodes != null) {
			adapter.setSelected(selectedCodes);
		}
	}
	
	/** 加载设备列表数据 */
	private void loadDevices(int fromIndex) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, fromIndex);
		params.put(50, entityCode);
		params.put(739, 1L);
		submit(2, 3604484, params, new SelectSubmitCallback(this));
	}

	/**
	 * Package-visible and final. It needs adapter and confirmButton to be set. For example, 3
	 * selected shows "确定（3）" in white and makes the button clickable. 0 selected greys it and
	 * disables it.
	 */
	final void updateConfirmButton() {
		selectedCount = adapter.getSelectedCount();
		if (selectedCount > 0) {
			confirmButton.setText("确定（" + selectedCount + "）");
			confirmButton.setTextColor(getResources().getColor(R.color.white));
			confirmButton.setClickable(true);
		} else {
			confirmButton.setText("确定");
			confirmButton.setTextColor(getResources().getColor(R.color.common_text_unable_color));
			confirmButton.setClickable(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_tv: //完成
			ArrayList selected = adapter.getSelectedList();
			// setOnClickListener in onCreate makes the button clickable, so an empty selection can
			// reach this check before updateConfirmButton first runs.
			if (selected.size() == 0) {
				toast("您还没有选中一个消防设备");
				break;
			}
			Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("listdata", selected);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0);
		selectedCodes = intent.getLongArrayExtra("content");
		setContentView(R.layout.activity_fire_device_select);

		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("设备类型");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.app_common_bar_right_tv);
		confirmButton.setText("确定");
		// The starting grey colour is set as a literal, while updateConfirmButton uses a colour
		// resource.
		confirmButton.setTextColor(0xff999999);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(this);
		
		initViews();
		deviceLoader = new DeviceListLoader(entityCode, new SelectLoaderCallback(this));
		// Same start index as the device list screen, but with operation flag 1 instead of 0.
		loadDevices(2);
	}
}
