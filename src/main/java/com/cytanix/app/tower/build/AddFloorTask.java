/*
 * Network callback that adds floors to a tower and then updates the activity's shared towerData
 * and its layer and fish labels. The cursor picks the API call in request(), and onResult() uses
 * the same cursor test to decide whether capacity also grows.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

/** 添加层任务  */
final class AddFloorTask implements NetCallback {
	
	final TowerEntityMessageActivity activity;
	
	final int floors;
	
	AddFloorTask(TowerEntityMessageActivity activity, int floors) {
		this.activity = activity;
		this.floors = floors;
	}

	/**
	 * When cursor is 0, chooseReward is called with floors as a byte and floors * 100 (3 floors
	 * sends 300). Otherwise resetTower is called with a trailing 0.
	 */
	@Override
	public final Object request() {
		// 添加层
		return activity.towerData.cursor == 0 ? new TowerApi(activity.application).chooseReward(activity.towerData.timeStamp, (byte) floors, floors * 100) 
				: new TowerApi(activity.application).resetTower(activity.towerData.timeStamp, (byte) floors, 0);
	}

	@Override
	public final void onResult(int what, Object result) {
		switch(what) {
		case 0:
			int status = (Integer) result;
			switch(status) {
			case 0:
				TowerEntityMessageActivity.markRefresh(activity, true);
				activity.toast("加层成功");
				// flagByteA is increased by floors and shown as an int.
				activity.towerData.flagByteA += floors;
				activity.layerText.setText("" + (int) activity.towerData.flagByteA);
				// 加层时连带加鱼
				if(activity.towerData.cursor == 0) {
					// This mirrors the floors * 100 sent by chooseReward: adding 2 floors to
					// capacity 1000 gives 1200.
					activity.towerData.capacity += floors * 100;	// 修改鱼塔承载
					activity.fishText.setText("" + activity.towerData.capacity);
				}
				break;
			default:
				StatusMessages.getStatusText(activity.application, status, 0);
				break;
			}
			break;
		}
	}

}
