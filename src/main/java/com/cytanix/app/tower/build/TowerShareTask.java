/*
 * Network task that shares a tower to a target. request() calls useItem when cursor is 0 and
 * sellItem otherwise, both with the tower's timeStamp, the share type, the target id and cursor
 * narrowed to byte. onResult() shows a toast or marks needRefresh depending on the status.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerShareTask implements NetCallback {

	final TowerMessageActivity activity;
	final byte type;
	final long targetId;
	
	TowerShareTask(TowerMessageActivity activity, byte type, long targetId) {
		this.activity = activity;
		this.type = type;
		this.targetId = targetId;
	}
	
	@Override
	public Object request() {
		TowerApi api = new TowerApi(activity.application);
		if(activity.towerInfo.cursor == 0) {
			// Cursor is 0 in this branch, so the last argument here is always (byte) 0.
			return api.useItem(activity.towerInfo.timeStamp, type, targetId,(byte) activity.towerInfo.cursor);
		} else {
			return api.sellItem(activity.towerInfo.timeStamp, type, targetId,(byte) activity.towerInfo.cursor);
		}
	}
	

	@Override
	public void onResult(int resolveCode, Object resultObj) {
		if(resolveCode == 0) {
			switch (resultObj.hashCode()) {
			case 0:
				activity.needRefresh = true;
				activity.toast("分享成功");
				break;
			// Status 1807 gets its own toast and, unlike status 0, does not set needRefresh.
			case 1807:
				activity.toast("已经分享过");
				break;
			default:
				StatusMessages.getStatusText(activity.application, resultObj.hashCode(), 0);
				break;
			}
		}
	}

}
