/*
 * Main screen for one entity. The entity code comes from the entityCode extra or from a pick made
 * in FireMineEntityActivity. Its title shows the entity's name and leads to messages, entity
 * switching, the device page, scanning and the shop list. dataReady gates the device entrance.
 * loadEntityData clears dataReady, isMultiDevice and deviceCode before it sends its request, so a
 * tap during a reload is refused instead of opening the device page with old values.
 */
package com.cytanix.app.firecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.firecontrol.device.FireDeviceActivity;
import com.cytanix.app.firecontrol.device.FireDeviceListActivity;
import com.cytanix.app.firecontrol.message.FireControlMessageActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.zxing.activity.CaptureActivity;

public class FireControlMainActivity extends BaseActivity2 {

	private TextView titleNameView;
	
	/**
	 * 0 when the starting intent carries no entityCode.
	 */
	long entityCode;
	long deviceCode;
	/**
	 * Chooses the device list screen when true and the single-device screen when false.
	 */
	boolean isMultiDevice;
	boolean dataReady;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		entityCode =getIntent().getLongExtra("entityCode", 0);
		setContentView(R.layout.activity_firecontrol_main);
		initViews();
		loadInfo();
		findViewById(R.id.device_entrance_tv).setOnClickListener(this);
		findViewById(R.id.supervise_entrance_tv).setOnClickListener(this);
		findViewById(R.id.shop_entrance_tv).setOnClickListener(this);
	}
	
	private void initViews(){
		ImageView messageBtn = (ImageView) findViewById(R.id.common_title_right_iv);
		messageBtn.setImageResource(R.drawable.ic_titlebar_news);
		messageBtn.setOnClickListener(this);
		
		View backBtn = findViewById(R.id.common_title_back_iv);
		backBtn.setOnClickListener(this);
		
		titleNameView = (TextView) findViewById(R.id.common_title_name_tv);
		CytanixApp.getInfoLoader().setName(titleNameView, entityCode, 0.0F);
		titleNameView.setOnClickListener(this);
		findViewById(R.id.common_title_name_arraw_tv).setVisibility(View.VISIBLE);
	}
	
	private void loadInfo(){
		// EntityInfoCallback holds this activity to handle the reply.
		new CircleWorkApi().request(2, 0, new EntityInfoCallback(this));
	}
	
	final void loadEntityData(){
		// Reset before sending, so values from the previous entity can't leak into the device
		// entrance while the new request is pending.
		dataReady = false;
		isMultiDevice = false;
		deviceCode = 0;
		
		CytanixMap content = new CytanixMap();
		content.put(50, entityCode);
		submit(2, 3604496, content, new EntityDataCallback(this));
	}
	
	final void refresh(){
		loadEntityData();
		// The title name is reloaded too, because entityCode may have changed since initViews set
		// it.
		CytanixApp.getInfoLoader().setName(titleNameView, entityCode, 0.0F);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 1 matches the entity picker started from the title tap; a cancelled pick or
		// missing data keeps the current entity.
		if(requestCode == 1 && resultCode == RESULT_OK && data != null){
			// 切换主体
			entityCode = data.getLongExtra("code", 0);
			refresh();
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this switch picks the target screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_back_iv:
			finish();
			break;
		case R.id.common_title_right_iv:
			Intent msgIntent = new Intent(this, FireControlMessageActivity.class);
			msgIntent.putExtra("entityCode", entityCode);
			startActivity(msgIntent);
			break;
		case R.id.common_title_name_tv:
			Intent entityIntent = new Intent(this, FireMineEntityActivity.class);
			startActivityForResult(entityIntent, 1);
			break;
		case R.id.device_entrance_tv:
			if(!dataReady){
				toast("数据获取中，请稍后再试");
				break;
			}
			Intent deviceIntent = new Intent();
			if(isMultiDevice){
				deviceIntent.setClass(this, FireDeviceListActivity.class);
			}else{
				deviceIntent.setClass(this, FireDeviceActivity.class);
			}
			deviceIntent.putExtra("entityCode", entityCode);
			// Both device screens get the same two extras; deviceCode is whatever the last entity
			// load left, 0 after a reset.
			deviceIntent.putExtra("code", deviceCode);
			startActivity(deviceIntent);
			break;
		case R.id.supervise_entrance_tv:
			Intent scannIntent = new Intent(this, CaptureActivity.class);
			scannIntent.putExtra("rightstr", "地点微调");
			scannIntent.putExtra("title", "督查");
			startActivity(scannIntent);
			break;
		case R.id.shop_entrance_tv:
			Intent shopIntent = new Intent(this, FireShopListActivity.class);
			startActivity(shopIntent);
			break;
		default:
			break;
		}
	}
}
