/*
 * Edits an existing device given as the "info" map plus a non-zero entity code. If either is
 * missing, it shows a toast and finishes. initViews and initInputs pre-fill the screen from map
 * keys. Type, location and principals are changed through child activities (requests 1, 2 and 3),
 * and the start state is toggled in place through the image tag. saveDevice sends the number with
 * the current values through SaveSubmitCallback. deleteDevice runs after confirmation and sends
 * operation flag 3. The package-visible fields deviceNameText, peopleCount and rewardAmount are
 * what saveDevice sends, and the text watchers are given this activity.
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

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.media.map.LocatingMapActivity;
import com.cytanix.app.circle.circlework.common.CircleWorkHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 编辑设备
 */
public class FireDeviceEditActivity extends BaseActivity2 {
	
	private long entityCode;
	
	/**
	 * Taken from the "name" extra and shown as the type label. It is replaced by the label
	 * returned from the type picker.
	 */
	private String deviceName;
	
	private CytanixMap deviceInfo;
	
	EditText numberEdit; 

	private TextView typeView;
	private TextView locationView;
	private TextView principalView;
	private ImageView statusImageView; //启动的imageView
	
	/**
	 * These three stay 0 until the type picker returns. saveDevice falls back to the stored values
	 * while any of them is 0.
	 */
	private int typeId;
	private int subTypeId;
	private int deviceCode; //类型code

	private long longitude; //经度
	private long latitude; //纬度
	private String addressName;
	
	/**
	 * Loaded from key 696 and sent back under key 51. Request 3 replaces it.
	 */
	private long[] principalIds; //责任人ids
	int rewardAmount; //奖励数量
	int peopleCount; //人数
	String deviceNameText;
	ConfirmDialog deleteDialog;
	
	private void initViews() {
		showType(deviceName);
		
		principalIds = deviceInfo.getLongArray(696);
		showPrincipals(principalIds);
		
		// Only 1 counts as started. Any other stored value shows the closed image with tag 0, so
		// saving sends 0.
		int runStatus = (int) deviceInfo.getLong(682);
		statusImageView = (ImageView) findViewById(R.id.setup_status_iv);
		if (runStatus == 1) { //启动状态
			statusImageView.setTag(1);
			statusImageView.setImageResource(R.drawable.ic_setup_open);
		} else {
			statusImageView.setTag(0);
			statusImageView.setImageResource(R.drawable.ic_setup_close);
		}
		statusImageView.setOnClickListener(this);
		
		latitude = deviceInfo.getLong(178);
		longitude = deviceInfo.getLong(177);
		DebugUtil.printe("经度", "" + longitude);
		DebugUtil.printe("纬度", "" + latitude);
		locationView = (TextView) findViewById(R.id.location_tv);
		// Converts fixed-point values back to degrees. For example, 30123456 / 10^6 becomes
		// 30.123456.
		CircleWorkHelper.getInstance().showAddress(locationView, new LatLng(latitude / Math.pow(10, 6), longitude / Math.pow(10, 6)));
	}
	
	private void toggleStatus(View imageView) {
		Integer status;
		// The tag is always an Integer 0 or 1 set here or in initViews. 0 flips to 1 with the open
		// image, and anything else flips to 0.
		if ((Integer) imageView.getTag() == 0) { //当前为关
			status = 1;
			((ImageView) imageView).setImageResource(R.drawable.ic_setup_open);
		} else { //当前为开
			status = 0;
			((ImageView) imageView).setImageResource(R.drawable.ic_setup_close);
		}
		imageView.setTag(status);
	}
	
	 // 显示类型
    private void showType(String name) {
        // An empty name leaves the current label unchanged. The view is looked up on first use.
        if (!DataUtil.isEmpty(name)) {
        	if (typeView == null) {
        		typeView = (TextView) findViewById(R.id.type_tv);
        	}
            typeView.setText(name);
        }
    }
    
    //显示责任人
    private void showPrincipals(long[] principalIds) {    	
    	// Null leaves the label unchanged. An empty array sets it to "".
    	if (principalIds != null) {
			if (principalView == null) {
				principalView = (TextView) findViewById(R.id.principal_tv);
			}
			
			String countString = "";
			for (int i = 0; i < principalIds.length; i++) {
				long item = principalIds[i];
				// The separator goes after every name except the last. For example, three ids give
				// "A、B、C".
				if (i != principalIds.length - 1) {
					countString = countString + CytanixApp.getInfoLoader().getName(item) + "、";
				} else {
					countString = countString + CytanixApp.getInfoLoader().getName(item);
				}
			}
			principalView.setText(countString);
		}
    }
    
    // 初始化输入框
    private void initInputs() {
    	numberEdit = (EditText) findViewById(R.id.device_num_edit);
        deviceNameText = deviceInfo.getString(256);
        // An empty stored name leaves the field blank, while deviceNameText still holds that
        // value.
        if (DataUtil.isNotEmpty(deviceNameText)) {
        	numberEdit.setText(deviceNameText);
		}
    	// Each watcher is added after its field's initial setText, so pre-filling does not notify
    	// it.
    	numberEdit.addTextChangedListener(new NumberTextWatcher2(this));
    	
    	EditText peopleEdit = (EditText) findViewById(R.id.peolpe_num_edit);
    	peopleCount = (int) deviceInfo.getLong(669);
    	peopleEdit.setText(peopleCount + "");
    	// 99 here and 9999 below are the limits passed to the watchers.
    	peopleEdit.addTextChangedListener(new LimitTextWatcher(this, peopleEdit, 99));
    	
    	EditText rewardEdit = (EditText) findViewById(R.id.reward_edit);
    	rewardAmount = (int) deviceInfo.getLong(2560);
    	rewardEdit.setText(rewardAmount + "");
    	rewardEdit.addTextChangedListener(new RewardTextWatcher(this, rewardEdit, 9999));
    }
    
    private void showLocation(String startPlace) {
    	if (!DataUtil.isEmpty(startPlace)) {
			if (locationView == null) {
				locationView = (TextView) findViewById(R.id.location_tv);
			}
			locationView.setText(startPlace);
		}
    }

    //显示删除对话框
    private void showDeleteDialog() {
    	// Built once and reused. The isShowing check keeps repeated taps from showing it again.
    	if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(this, 1);
			deleteDialog.setMessage("确定要删除该设备？");
			deleteDialog.setConfirmListener(new DeleteDialogListener(this));
		}
		if (!deleteDialog.isShowing()) {
			deleteDialog.show();
		}
    }
    
    //删除设备
    final void deleteDevice() {
       	if (deviceInfo != null) {
			long coinNumber = deviceInfo.getLong(48);
			if (coinNumber != 0) {
				CytanixMap map = new CytanixMap();
				map.put(50, entityCode);
				map.put(48, coinNumber);
				map.put(739, 3L); //3 删除
				submit(2, 3604481, map, new DeleteSubmitCallback(this));
			}
		}
    }
    
    //保存设备
    private void saveDevice() {
		CytanixMap map = new CytanixMap();
    	map.put(48, deviceInfo.getLong(48)); //编号
		map.put(256, deviceNameText);
		// If any of the three is 0, all three come from the stored map so they stay together. For
		// example, a picker result with code 5, type 2 and subtype 0 sends the stored code, type
		// and subtype.
		if (deviceCode == 0 || typeId == 0 || subTypeId == 0) {
			
			map.put(706, deviceInfo.getLong(706)); //类型
			map.put(662, deviceInfo.getLong(662));
			map.put(712, deviceInfo.getLong(712));
		} else {
			
			map.put(706, deviceCode); //类型
			map.put(662, typeId);
			map.put(712, subTypeId);
		}
		map.put(682, ((Integer) statusImageView.getTag()).intValue()); //运行状态
		map.put(698, rewardAmount); //奖励
		// Coordinates are sent in the same times-10^6 fixed-point form they were loaded or picked
		// in.
		map.put(177, longitude);
		map.put(178, latitude);
		map.put(669, peopleCount); //人数
		map.put(51, principalIds); //责任人
		
		submit(2, 3604481, map, new SaveSubmitCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				typeId = data.getIntExtra("type", 0);
				subTypeId = data.getIntExtra("sub", 0);
				deviceCode = (int) data.getLongExtra("code", 0);
				deviceName = data.getStringExtra("name");
				showType(deviceName);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				longitude = data.getLongExtra("long_lng", 0);
				latitude = data.getLongExtra("long_lat", 0);
				addressName = data.getStringExtra("addressName");
				showLocation(addressName);
			}
			break;
		case 3: //选择管理员
			if (resultCode == RESULT_OK && data != null) {
				ArrayList mListData = (ArrayList) data.getSerializableExtra("listdata");
				// Assumes "listdata" is present whenever the result is OK with data.
				int mListSize = mListData.size();
				long[] newIds = new long[mListSize];
				for (int i = 0; i < mListSize; i++) {
					CytanixMap item = (CytanixMap) mListData.get(i);
					long id = item.getLong(48);
					// An entry with id 0 keeps the old id at the same index, or 0 if there is
					// none. For example, old [11, 22] and new ids [33, 0, 0] give [33, 22, 0].
					if (id != 0) {
						newIds[i] = id;
					} else if (principalIds != null && i < principalIds.length) {
						newIds[i] = principalIds[i];
					}
				}
				principalIds = newIds;
				showPrincipals(principalIds);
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
		case R.id.setup_status_iv: //启动状态
			toggleStatus(v);
			break;
		case R.id.principal_rlyt: //责任人设置
			Intent intent = new Intent(this, FireManagerSelectActivity.class);
			intent.putExtra("entityCode", entityCode);
			intent.putExtra("content", principalIds);
			startActivityForResult(intent, 3);
			break;
		case R.id.complte_btn: //完成
			saveDevice();
			break;
		case R.id.delete_btn: //删除设备
			showDeleteDialog();
			break;
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0);
		deviceName = intent.getStringExtra("name");
		deviceInfo = (CytanixMap) intent.getSerializableExtra("info");
		
		// An entity code of 0 is treated the same as a missing one.
		if (deviceInfo != null && entityCode != 0) {

			setContentView(R.layout.activity_fire_device_edit);
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("编辑设备");
			findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
			
			initViews();
			initInputs();
			
			findViewById(R.id.type_rlyt).setOnClickListener(this);
			findViewById(R.id.location_rlyt).setOnClickListener(this);
			findViewById(R.id.principal_rlyt).setOnClickListener(this);
			findViewById(R.id.complte_btn).setOnClickListener(this);
			findViewById(R.id.delete_btn).setOnClickListener(this);
		} else {
			toast("初始化数据错误");
			finish();
		}
	}
}
