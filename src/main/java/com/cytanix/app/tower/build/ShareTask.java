/*
 * Network callback that shares the tower with a target chosen by type and id. It flags the
 * activity for refresh on success and reports a duplicate share separately.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

/** 分享鱼塔任务  */
final class ShareTask implements NetCallback {
	
	final TowerEntityMessageActivity activity;
	final byte type;
	final long id;
	
	ShareTask(TowerEntityMessageActivity activity, byte type, long id) {
		this.activity = activity;
		this.type = type;
		this.id = id;
	}

	@Override
	public final Object request() {
		TowerApi api = new TowerApi(activity.application);
		// cursor 0 uses useItem and any other cursor uses sellItem. Both receive the cursor as a
		// byte.
		return activity.towerData.cursor == 0 ? api.useItem(activity.towerData.timeStamp, type, id, (byte) activity.towerData.cursor)
				: api.sellItem(activity.towerData.timeStamp, type, id, (byte) activity.towerData.cursor);
	}

	@Override
	public final void onResult(int what, Object result) {
		switch(what) {
		case 0:
			// hashCode on the boxed Integer result gives its status value.
			int status = result.hashCode();
			switch(status) {
			case 0:
				TowerEntityMessageActivity.markRefresh(activity, true);
				activity.toast("分享成功");
				break;
			// Status 1807 is shown as "already shared" and does not mark a refresh.
			case 1807:
				activity.toast("已经分享过");
				break;
			default:
				StatusMessages.getStatusText(activity.application, status, 0);
				break;
			}
			break;
		}
	}

}
