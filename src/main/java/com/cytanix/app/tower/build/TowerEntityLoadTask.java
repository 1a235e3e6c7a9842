/*
 * Network callback that refreshes the tower detail screen. It sets an account flag, reloads
 * towerData and towerCache through refreshRoom, and on status 0 calls showTowerInfo to render
 * them.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

/** 加载鱼塔信息  */
final class TowerEntityLoadTask implements NetCallback {
	
	final TowerEntityMessageActivity activity;
	
	TowerEntityLoadTask (TowerEntityMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		// Runs inside request(), before the refresh call.
		new AccountService(activity.application).setFlagValue(4);
		
		TowerApi api = new TowerApi(activity.application);
		// refreshRoom fills the two objects passed in and returns a status, which onResult casts
		// to Integer.
		return api.refreshRoom(activity.towerData, activity.towerCache);
	}

	@Override
	public final void onResult(int what, Object result) {
		switch (what) {
		case 0:
			int status = (Integer) result;
			switch (status) {
			case 0:
				// Rendering runs only after a successful refresh, so showTowerInfo sees the
				// updated data.
				TowerEntityMessageActivity.showTowerInfo(activity);
				break;
			default:
				StatusMessages.getStatusText(activity.application, status, 0);
				break;
			}
			break;
		}
	}

}
