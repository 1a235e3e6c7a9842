/*
 * Shows two notification switches and sends the chosen fishing state to the server. onCreate sets
 * each checkbox from SettingsStore, using key 141 for sound_box and key 140 for info_box, and
 * attaches listeners. netaOperation sends the request for an operation code, and netaOperationRet
 * shows the outcome and stores it.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.SettingsStore;

public class YutangSettingActivity extends CytanixActivity {
	private CheckBox sound_box;//声音提示
	private CheckBox info_box;//信息提示
	private ImageView btnBack;
	
	/**
	 * Operation codes shared by netaOperation and netaOperationRet; soundType sends state 1 and
	 * infoType sends state 0.
	 */
	private final int soundType = 1;
	private final int infoType = 2;
	
	@Override
	protected Object netaOperation(final Object object) {
		final int type = (Integer) object;
		// Stays -1 for any other code.
		int resCode = -1;
		switch (type) {
			case soundType:
				resCode = new PoolSync(application).setFishingState(1);//1表示打开
				break;
			case infoType:	
				resCode = new PoolSync(application).setFishingState(0);//0表示关闭
				break;
		}
		return resCode;
	}

	@Override
	protected void netaOperationRet(int resultCode, Object operation, Object response) {
		// Results are ignored once the activity is finishing; a non-zero server state shows the
		// wait message and stores nothing.
		if (resultCode == 0 && !isFinishing()) {
			int state = (Integer) response;
			switch ((Integer) operation) {
				case soundType:
					if (state != 0) {
						toast(R.string.facenest_pod_rob_wait);
						hideLoading();
						return;
					}
					toast("设置成功");
					// Both branches save under key 140, which is the key onCreate reads for
					// info_box.
					SettingsStore.saveLastTime((Context) application, 140, 1);//1表示打开
					break;
				case infoType:
					if (state != 0) {
						toast(R.string.facenest_pod_rob_wait);
						hideLoading();
						return;
					}
					toast("设置成功");
					SettingsStore.saveLastTime((Context) application, 140, 0);//表示关闭
					break;
			}
		} else {
			hideLoading();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_setting);
		sound_box = (CheckBox) findViewById(R.id.cb_notify_sound);
		info_box = (CheckBox) findViewById(R.id.cb_notify_info);
		btnBack = (ImageView) findViewById(R.id.app_iv_back);
		if(SettingsStore.getLastTime(application, 141L)==1){
			sound_box.setChecked(true);
		}else{
			sound_box.setChecked(false);
		}
		if(SettingsStore.getLastTime(application, 140L)==1){
			info_box.setChecked(true);
		}else{
			info_box.setChecked(false);
		}
		
		sound_box.setOnCheckedChangeListener(new SettingSwitchListener(YutangSettingActivity.this));
		info_box.setOnCheckedChangeListener(new SettingToggleListener(YutangSettingActivity.this));
		btnBack.setOnClickListener(YutangSettingActivity.this);
	}
}
