/*
 * Network callback for the tower setup screen. request() sends the settings held on
 * TowerEntitySettingActivity to hostGame. onResult() opens TowerMessageActivity for the new tower
 * on status 0, and shows a message for any other status.
 */
package com.cytanix.app.tower.build;

import android.content.Intent;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerBuildCallback implements NetCallback {

	final TowerEntitySettingActivity activity;
	
	TowerBuildCallback(TowerEntitySettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		// switchIcon's tag must hold a Boolean: true sends pattern 1 and false sends 0, while a
		// missing tag throws on unboxing.
		int pattern = ((Boolean) activity.switchIcon.getTag()).booleanValue() ? 1 : 0;
		return new TowerApi(activity.application).hostGame(activity.tower.timeStamp, activity.fishNum, activity.extraReward, (byte) activity.rewardMultiple, 
				(byte) activity.keepCount, (byte) activity.topFloor, activity.towerName, (byte) pattern);
	}

	@Override
	public void onResult(int responseCode, Object object) {
		if(responseCode == 0) {
				// The status is read through hashCode(), which for an Integer equals its value.
				// Status 32 gets its own toast, and other nonzero codes go to StatusMessages.
				switch (object.hashCode()) {
				case 0:
					activity.toastNow("建塔成功");
					Intent intent = new Intent(activity, TowerMessageActivity.class);
					intent.putExtra("toCode", activity.tower.timeStamp);
					intent.putExtra("id", activity.tower.cursor);
					// 标记目标页面需要刷新
					intent.putExtra("refresh", true);
					activity.startActivity(intent);
					// Finishing the setup screen keeps it from staying on the back stack under the
					// opened tower page.
					activity.finish();
					break;
				case 32:
					activity.toastNow("鱼数不够");
					break;
				default:
					StatusMessages.getStatusText(activity.application, object.hashCode(), 0);
					break;
				} 
		}
	}

}
