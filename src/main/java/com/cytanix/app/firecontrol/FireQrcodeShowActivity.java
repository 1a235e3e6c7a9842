/*
 * Shows a QR code for one device. Intent extras give the entity, device, content, coordinates and
 * name. On open it sends a create request with type 1, the create button sends it again with type
 * 2, and the save button runs QrcodeSaveTask. QrcodeCreateCallback handles the replies.
 */
package com.cytanix.app.firecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class FireQrcodeShowActivity extends BaseActivity2 {

	View rootView;
	ImageView qrcodeView;
	
	/**
	 * Each long extra defaults to 0 when absent.
	 */
	long entityCode;
	long deviceCode;
	long content;
	long latitude;
	long longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0);
		deviceCode = intent.getLongExtra("code", 0);
		content = intent.getLongExtra("content", 0);
		latitude = intent.getLongExtra("latitude", 0);
		longitude = intent.getLongExtra("longitude", 0);
		String name = intent.getStringExtra("name");
		
		setContentView(R.layout.activity_fire_qrcode_show);
		
		TextView nameView = (TextView) findViewById(R.id.name_tv);
		nameView.setText(name + "");
		
		TextView numberView = (TextView) findViewById(R.id.number_tv);
		// The number text starts empty.
		numberView.setText("");
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("二维码");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		qrcodeView = (ImageView) findViewById(R.id.qrcode_iv);
		
		findViewById(R.id.save_btn).setOnClickListener(this);
		findViewById(R.id.create_btn).setOnClickListener(this);
		
		// The first display asks with type 1; the create button asks with type 2.
		createQrcode(1);
	}
	
	private void saveQrcode(){
		// Saving runs on a separate QrcodeSaveTask thread started here.
		new QrcodeSaveTask(this).start();
	}
	
	private void createQrcode(int type){
		CytanixMap cytanixMap = new CytanixMap();
		cytanixMap.put(50, entityCode);
		// The type argument goes under key 739, so the same request format serves both the first
		// display and regeneration.
		cytanixMap.put(739, type);
		cytanixMap.put(48, deviceCode);
		cytanixMap.put(55, content);
		
		// 发送二维码
		submit(2, 3604487, cytanixMap, new QrcodeCreateCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.save_btn:
			saveQrcode();
			break;
		case R.id.create_btn:
			createQrcode(2);
			break;
		default:
			break;
		}
	}
}
