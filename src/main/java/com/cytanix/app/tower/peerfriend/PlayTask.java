/*
 * Sends the chosen level with TowerApi.setMode. On a zero status, it opens the tower for the
 * activity's roomInfo through a new TowerController that shares the activity's loader.
 */
package com.cytanix.app.tower.peerfriend;

import com.cytanix.app.tower.TowerController;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class PlayTask implements NetCallback {
	
	final byte level;
	final TowerPeerFriendActivity activity;
	PlayTask(TowerPeerFriendActivity a, byte lv) {
		activity = a;
		level = lv;
	}

	@Override
	public Object request() {
		TowerApi api = new TowerApi(activity.application);
		return api.setMode(level);
	}

	@Override
	public void onResult(int code, Object result) {
		if (code == 0) {
			// As in FriendLoadTask, the status is result.hashCode(), so result must not be null
			// when code is 0.
			switch(result.hashCode()){
			case 0://成功操作
				TowerController controller = new TowerController(activity, activity.roomInfo, activity.loader);
				controller.loadTower();
				break;
			default:
				StatusMessages.getStatusText(activity.application, result.hashCode(), 0);
				break;
			}
		}
	}
}
