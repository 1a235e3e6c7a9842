/*
 * Network callback that adds fish to a tower. request() picks one TowerApi call from the tower's
 * cursor and owner or friend state, and onResult() applies the added amounts locally on success.
 * It reads and writes activity.towerData, which the activity's other tasks share, and keeps
 * fishText and extraRewardText in step with it.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

/** 添加鱼任务  */
final class AddFishTask implements NetCallback {
	
	final TowerEntityMessageActivity activity;
	
	final int fishCount;
	final int weight;
	
	AddFishTask(TowerEntityMessageActivity activity, int fishCount, int weight) {
		this.activity = activity;
		this.fishCount = fishCount;
		this.weight = weight;
	}

	/**
	 * When cursor is 0, challenge is used if timeStamp equals the account code, otherwise sweep
	 * with a last argument of 0. When cursor is non-zero, enterFloor is used if the friend flag
	 * for timeStamp is 0, otherwise sweep with 1. Only challenge and enterFloor receive weight.
	 */
	@Override
	public final Object request() {
		// 添加鱼
		return activity.towerData.cursor == 0 ? 
				(activity.towerData.timeStamp == activity.application.getAccountCode() ? new TowerApi(activity.application).challenge(fishCount, weight) : 
					new TowerApi(activity.application).sweep(fishCount, activity.towerData.timeStamp, 0))
				: ((FriendDataHelper.getFriendFlag(activity.application, activity.towerData.timeStamp) == 0) ? new TowerApi(activity.application).enterFloor(activity.towerData.timeStamp, fishCount, weight) :
					new TowerApi(activity.application).sweep(fishCount, activity.towerData.timeStamp, 1));
	}

	@Override
	public final void onResult(int what, Object result) {
		// Only what == 0 is handled. The result is cast to Integer, so the API call must return a
		// boxed status.
		switch(what) {
		case 0:
			int status = (Integer) result;
			switch(status) {
			case 0:
				// The activity is flagged for refresh, then the counts are bumped locally. For
				// example, capacity 500 plus fishCount 200 shows 700 without a reload.
				TowerEntityMessageActivity.markRefresh(activity, true);
				activity.toast("加鱼成功");
				activity.towerData.capacity += fishCount;	// 修改鱼塔承载
				activity.fishText.setText("" + activity.towerData.capacity);
				activity.towerData.pointsA += weight;
				activity.extraRewardText.setText("" + activity.towerData.pointsA);
				break;
			default:
				// Any non-zero status is handed to StatusMessages with the application context.
				StatusMessages.getStatusText(activity.application, status, 0);
				break;
			}
			break;
		}
	}

}
