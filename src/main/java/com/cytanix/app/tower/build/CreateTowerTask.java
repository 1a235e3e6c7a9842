/*
 * Network callback that submits the tower built on TowerSettingActivity. It reads every setting
 * field there, and on success it opens TowerMessageActivity and finishes the settings screen.
 */
package com.cytanix.app.tower.build;

import android.content.Intent;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

/** 创建鱼塔  */
final class CreateTowerTask implements NetCallback {
	
	final TowerSettingActivity activity;
	
	CreateTowerTask(TowerSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		// The switch tag holds the Boolean set by setSwitchState, converted here to 1 or 0.
		int allow = (Boolean)activity.switchView.getTag() ? 1 : 0;
		TowerApi api = new TowerApi(activity.application);
		// rewardTimes, keepCount and topFloor are narrowed to bytes. Their dialogs limit
		// rewardTimes to 1–10 and topFloor to 9–100.
		return api.createTeam(activity.tower.timeStamp, activity.fishCount, activity.extraReward, 
				(byte)activity.rewardTimes, (byte)activity.keepCount, (byte)activity.topFloor, activity.towerName, (byte) allow);
	}

	@Override
	public final void onResult(int what, Object result) {
		switch (what) {
		case 0:
			// The hashCode of a boxed Integer is its int value, so this reads the status code.
			int status = result.hashCode();
			switch (status) {
			case 0:
				activity.toastNow("建塔成功");
				// 跳转到鱼塔页面
				Intent intent = new Intent(activity, TowerMessageActivity.class);
				intent.putExtra("toCode", activity.tower.timeStamp);
				intent.putExtra("id", activity.tower.cursor);
				intent.putExtra("refresh", true);
				activity.startActivity(intent);
				activity.finish();
				break;
			// Status 32 shows a "not enough fish" toast instead of the generic status text.
			case 32:
				activity.toastNow("鱼数不够");
				break;
			default:
				StatusMessages.getStatusText(activity.application, status, 0);
				break;
			}
			break;
		}
	}

}
