/*
 * Shows one device from the map passed as "info". The title is the device's name (key 256), or its
 * number (key 48) when the name is empty. Tapping the QR icon opens FireQrcodeShowActivity with
 * the number, content, coordinates and entity code from that map. It also passes the separate
 * "name" extra.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.firecontrol.FireQrcodeShowActivity;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 设备详情
 */
public class FireDeviceDetailActivity extends BaseActivity2 {

	private long entityCode;
	
	private String deviceName;
	
	private CytanixMap deviceInfo;
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.qrcode_iv:
			Intent intent = new Intent(this, FireQrcodeShowActivity.class);
			intent.putExtra("entityCode", entityCode);
			intent.putExtra("code", deviceInfo.getLong(48)); //编号
			intent.putExtra("content", deviceInfo.getLong(55));
			intent.putExtra("latitude", deviceInfo.getLong(178)); //纬度
			intent.putExtra("longitude", deviceInfo.getLong(177)); //经度
			intent.putExtra("name", deviceName); //名称
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// "info" is required. onCreate reads it without a null check.
		deviceInfo = (CytanixMap) intent.getSerializableExtra("info");
		deviceName = intent.getStringExtra("name");
		entityCode = intent.getLongExtra("entityCode", 0);
		setContentView(R.layout.activity_fire_device_detail);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("设备详情");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		String name = deviceInfo.getString(256);
		long coinNumber = deviceInfo.getLong(48);
		// Falls back to the number as text. For example, an empty name with number 1024 shows
		// "1024".
		if (DataUtil.isNotEmpty(name)) {
			((TextView) findViewById(R.id.name_tv)).setText(name);
		} else {
			((TextView) findViewById(R.id.name_tv)).setText("" + coinNumber);
		}
		findViewById(R.id.qrcode_iv).setOnClickListener(this);
	}
}
