/*
 * Claims the reward for the given tower, sending the activity's from and msgCode values, and
 * reacts to the returned status. Status 0 or 30 opens the build dialog, 1805 and 35 show toasts,
 * and other codes go to StatusMessages.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerOpenTask implements NetCallback {

	final TowerActivity activity;
	final Profile tower;
	
	TowerOpenTask(TowerActivity activity, Profile tower) {
		this.activity = activity;
		this.tower = tower;
	}
	
	@Override
	public Object request() {
		TowerApi towerApi = new TowerApi(activity.application);

		return towerApi.claimReward(tower.timeStamp, tower.cursor, activity.from, activity.msgCode);
	}
	
	@Override
	public void onResult(int caller, Object result) {
		if (caller == 0) 
		{
			// The result must be non-null; for an Integer, hashCode gives its value.
			int status = result.hashCode();
			
			if (status == 0 || status == 30) 
			{
				activity.showBuildDialog();
			}
			else if (status == 1805) 
			{
				activity.toastNow("鱼塔未开放");
			}
			else if (status == 35) 
			{
				activity.toastNow("塔已建成");
			}
			else if (status == 30) 
			{
				TowerController controller = new TowerController(activity, tower, activity.viewBinder);
				controller.loadTower();
			}
			else 
			{
				StatusMessages.getStatusText(activity.application, status, 0);
			}	
		}
	}	
}
