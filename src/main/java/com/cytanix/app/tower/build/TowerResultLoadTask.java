/*
 * Network callback for the result screen. It refreshes towerInfo and towerStat through refreshRoom
 * and calls showResult when the returned status is 0.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

/**加载投喂信息*/
final class TowerResultLoadTask implements NetCallback {
	
	final TowerResultActivity activity;
	
	TowerResultLoadTask (TowerResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		TowerApi tower = new TowerApi(activity.application);
		// The activity's own objects are filled in place; the return value is only a status code.
		return tower.refreshRoom(activity.towerInfo, activity.towerStat);
	}

	@Override
	public final void onResult(int what, Object result) {
		switch (what) {
		case 0:
			int status = (Integer) result;
			// Any non-zero status goes to StatusMessages, and showResult is skipped.
			if (status == 0) {
				activity.showResult();
			} else {
				StatusMessages.getStatusText(activity.application, status, 0);
			}
			break;
		}
	}

}
