/*
 * Sends a pool flag made of actionId and settingType through PoolSync. When both what and the
 * status are 0, it shows success and records actionId in SettingsStore for setting types 38 and
 * 39; every other outcome shows the wait message.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.NetCallback;

final class TimeSettingSendTask implements NetCallback {
	
	final YutangTimeSettingActivity activity;
	
	final int actionId;
	final int settingType;
	
	TimeSettingSendTask(YutangTimeSettingActivity activity, int actionId, int settingType) {
		this.activity = activity;
		
		this.actionId = actionId;
		this.settingType = settingType;
		
		
	}

	@Override
	public Object request() {
		return new PoolSync((CytanixApplication) activity.application).setPoolFlag(actionId, settingType);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0 && (Integer) result == 0) {
			activity.toast("设置成功");
			
			// Only types 38 and 39 are persisted, passing 146 and 147 respectively to
			// saveLastTime. Other types succeed without storing anything.
			switch (settingType) {
			case 38:
				SettingsStore.saveLastTime(activity.application, 146, actionId);
				break;
			case 39:
				SettingsStore.saveLastTime(activity.application, 147, actionId);
				break;
			}
			
		} else {
			// Reached when what is nonzero as well as when the returned status is nonzero.
			activity.toast(R.string.facenest_pod_rob_wait);
		}
	}

}
