/*
 * Network task that reloads a tower. request() sets account flag value 4 and then calls
 * refreshRoom with the activity's towerInfo and towerStat. On status 0, onResult() calls
 * showTowerInfo; any other status shows its text.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerInfoLoadTask implements NetCallback {

	final TowerMessageActivity activity;
	
	TowerInfoLoadTask(TowerMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		AccountService service = new AccountService(activity.application);
		service.setFlagValue(4);
		
		TowerApi memberApi = new TowerApi(activity.application);
		// refreshRoom is handed the activity's own towerInfo and towerStat objects. Its return
		// value is the Integer status that onResult casts.
		return memberApi.refreshRoom(activity.towerInfo, activity.towerStat);
	}

	@Override
	public void onResult(int resolveCode, Object resultObj) {
		if(resolveCode == 0) {
			int statusCode = (Integer) resultObj;
			if(statusCode != 0) {
				StatusMessages.getStatusText(activity.application, statusCode, 0);
			} else {
				activity.showTowerInfo();
			}
		}
	}

}
