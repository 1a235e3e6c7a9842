/*
 * Collects a new device for the entity code: a name, a type, a location and a start state. Type
 * comes from FireDeviceTypeActivity (request 1) as type, subtype, code and label. Location comes
 * from LocatingMapActivity (request 2) as fixed-point coordinates and an address. submitDevice
 * checks the name and the location, clears canSubmit and sends operation flag 1 with
 * AddSubmitCallback. The continue and OK buttons share that path and differ only in
 * continueAfterSave. OK with an empty name opens FireDeviceSetActivity instead. deviceName is
 * package-visible and is written here only by resetForm.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.media.map.LocatingMapActivity;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 添加设备
 */
public class FireDeviceAddActivity extends BaseActivity2 {
	
	long entityCode;
	/**
	 * Set to false as soon as a request is sent, so the continue and OK buttons stop submitting.
	 * This class never sets it back to true.
	 */
	boolean canSubmit = true;
	
	EditText numberEdit;
	private TextView typeView;
	private TextView locationView;
	private ImageView statusImageView;
	/**
	 * Set to true by the continue button and false by the OK button just before a submit. This
	 * class never reads it.
	 */
	boolean continueAfterSave;

    private int deviceType;
	private int deviceSubType;
	private int deviceCode;
	/**
	 * Longitude and latitude are degrees times 10^6, as returned in the long_lng and long_lat
	 * extras. 0 means nothing has been picked.
	 */
	private long longitude; //经度
	private long latitude; //纬度
	private String typeName;
	private String addressName;
	String deviceName;
	
	private void initViews() {
		typeView = (TextView) findViewById(R.id.type_tv);
		locationView = (TextView) findViewById(R.id.location_tv);
		statusImageView = (ImageView) findViewById(R.id.setup_status_iv);
		// The tag 1 matches the "open" image. The same 0/1 tag convention is used in
		// FireDeviceEditActivity.
		statusImageView.setTag(1);
		statusImageView.setImageResource(R.drawable.ic_setup_open);
		
		numberEdit = (EditText) findViewById(R.id.device_num_edit);
		numberEdit.addTextChangedListener(new NumberTextWatcher(this));
		
		statusImageView.setOnClickListener(this);
		findViewById(R.id.type_rlyt).setOnClickListener(this);
		findViewById(R.id.location_rlyt).setOnClickListener(this);
		findViewById(R.id.continue_btn).setOnClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
	}

	private void submitDevice() {
		// Both checks return before canSubmit is cleared, so a rejected form can be fixed and sent
		// again.
		if (DataUtil.isEmpty(deviceName)) {
			toast("请先输入设备编号");
			return;
		}
		
		// Rejected only when both values are 0. A latitude of 0 with a non-zero longitude still
		// passes.
		if (latitude == 0 && longitude == 0) {
			toast("定位失败,请重新获取地理位置");
			return;
		}
		
		canSubmit = false;
		CytanixMap map = new CytanixMap();
		map.put(50, entityCode);
		map.put(256, deviceName);
		map.put(706, deviceCode);
		map.put(662, deviceType);
		map.put(712, deviceSubType);
		map.put(177, longitude); //经度
		map.put(178, latitude); //纬度
		map.put(739, 1L); //1表示增
		
		DebugUtil.printe("mEntityCode", "" + entityCode);
		DebugUtil.printe("mName", "" + deviceName);
		DebugUtil.printe("mNumber", "" + deviceCode);
		DebugUtil.printe("mType", "" + deviceType);
		DebugUtil.printe("mSub", "" + deviceSubType);
		DebugUtil.printe("mLng", "" + longitude);
		DebugUtil.printe("mLat", "" + latitude);
		
		submit(2, 3604481, map, new AddSubmitCallback(this));
	}
	
	/** 重置表单 */
	final void resetForm() {
		// setText notifies the number field's watcher. deviceName is reset last, so it ends up ""
		// whatever the watcher does.
		numberEdit.setText("");
		typeView.setText("");
		locationView.setText("");
		deviceType = 0;
		deviceSubType  = 0;
		deviceCode = 0;
		latitude = 0;
		longitude = 0;
		deviceName = "";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				deviceType = data.getIntExtra("type", 0);
				deviceSubType = data.getIntExtra("sub", 0);
				// The code arrives as a long and is narrowed to int, so values outside int range
				// wrap.
				deviceCode = (int) data.getLongExtra("code", 0);
				typeName = data.getStringExtra("name");
				typeView.setText(typeName);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				// Missing extras default to 0. If both are 0, submitDevice treats the location as
				// not chosen.
				longitude = data.getLongExtra("long_lng", 0);
				latitude = data.getLongExtra("long_lat", 0);
				addressName = data.getStringExtra("addressName");
				locationView.setText(addressName);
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
            
        case R.id.type_rlyt: //类型
        	Intent typeIntent = new Intent(this, FireDeviceTypeActivity.class);
        	typeIntent.putExtra("entityCode", entityCode);
			startActivityForResult(typeIntent, 1);
			break;
        case R.id.location_rlyt: //定位
			startActivityForResult(new Intent(this, LocatingMapActivity.class), 2);
			break;
		case R.id.continue_btn: //继续添加
			if (canSubmit) {
				continueAfterSave = true;
				submitDevice();
			}
			break;
		case R.id.ok_btn: //完成
			if (canSubmit) {
				// With no device name, OK sends nothing and opens the settings screen for the same
				// entity code instead.
				if (DataUtil.isEmpty(deviceName)) {
					Intent intent = new Intent(this, FireDeviceSetActivity.class);
					intent.putExtra("entityCode", entityCode);
					startActivity(intent);
				} else {
					continueAfterSave = false;
					submitDevice();
				}
			}
			break;
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0);
		setContentView(R.layout.activity_fire_device_add);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("添加设备");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		initViews();
	}
}
