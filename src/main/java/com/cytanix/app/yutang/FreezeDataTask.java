/*
 * Network task for the freeze activity: request() passes the given list to PoolSync.loadPlayerList
 * and returns that call's result; onResult acts only for session 0, giving the list to the
 * receiver adapter when the result is 0 and showing a failure toast otherwise.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FreezeDataTask implements NetCallback {

	final YutangFreezeActivity activity;
	
	final ArrayList list;
	
	FreezeDataTask(YutangFreezeActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).loadPlayerList(list);
	}

	@Override
	public void onResult(int sessionId, Object result) {
		if (sessionId == 0) {
			if (((Integer) result) == 0) {
				activity.receiverAdapter.setItems(list);
			} else {
				activity.toast("获取列表失败");
			}
		}		
	}

}
