/*
 * Network task that adds fish and points to a tower from the message screen. request() picks one
 * of three TowerApi calls from towerInfo.cursor and towerInfo.timeStamp. When the status is 0,
 * onResult() adds the same amounts to the activity's cached towerInfo and its text views. A
 * nonzero status goes to StatusMessages and leaves the local state untouched.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerAddFishTask implements NetCallback {

	final TowerMessageActivity activity;
	final int fishCount;
	final int points;
	
	TowerAddFishTask(TowerMessageActivity activity, int fishCount, int points) {
		this.activity = activity;
		this.fishCount = fishCount;
		this.points = points;
	}
	
	@Override
	public Object request() {
		// With cursor 0, a timeStamp equal to the current user's code calls challenge, and any
		// other timeStamp calls sweep with a trailing 0. With any other cursor, the friend flag
		// for timeStamp picks enterFloor when it is 0 and otherwise sweep with a trailing 1.
		if (activity.towerInfo.cursor == 0) {
			if (activity.towerInfo.timeStamp == activity.application.getUserCode()) {
				return new TowerApi(activity.application).challenge(fishCount,points);				
			} else {
				return new TowerApi(activity.application).sweep(fishCount, activity.towerInfo.timeStamp,0);		
			}
		} else {
			if ((FriendDataHelper.getFriendFlag(activity.application, activity.towerInfo.timeStamp) == 0)) {
				return new TowerApi(activity.application).enterFloor(activity.towerInfo.timeStamp,fishCount,points);
			} else {
				return new TowerApi(activity.application).sweep(fishCount, activity.towerInfo.timeStamp,1);
			}
			
		}		
	}

	@Override
	public void onResult(int resolveCode, Object resultObj) {
		if(resolveCode == 0) {
			// The cast requires request() to have returned an Integer status whenever resolveCode
			// is 0.
			int statusCode = (Integer) resultObj;
			if(statusCode != 0) {
				StatusMessages.getStatusText(activity.application, statusCode, 0);
			} else {
				activity.needRefresh = true;
				activity.toast("加鱼成功");
				// Totals are raised locally by the submitted amounts rather than reloaded:
				// versionCode 500 plus fishCount 200 shows 700.
				activity.towerInfo.versionCode += fishCount;
				activity.fishText.setText(activity.towerInfo.versionCode + "");
				activity.towerInfo.pointsA += points;
				activity.extraRewardText.setText(activity.towerInfo.pointsA + "");
				// ownerCode grows only in the case that called sweep with 0: cursor 0 on a tower
				// whose timeStamp is not the user's code.
				if(activity.towerInfo.cursor == 0) {
					if(activity.towerInfo.timeStamp != activity.application.getUserCode()) {
						activity.towerInfo.ownerCode += fishCount;
						activity.titleThreeText.setText(activity.towerInfo.ownerCode + "");
					}
				}
			}
		}
	}

}
