/*
 * Network callback that loads the sent and received score records for the summary screen and hands
 * them to the activity, clearing its loading flag on success and failure alike.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.struct.message3.ShortRecord;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class SumDataLoader implements NetCallback {

	final YuyouSymbolShowSumActivity activity;
	
	private ArrayList<ShortRecord> sentItems, receivedItems;

	SumDataLoader(YuyouSymbolShowSumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		sentItems = new ArrayList<ShortRecord>();
		receivedItems = new ArrayList<ShortRecord>();
		return new FriendApi(activity.application).loadFriendScores(sentItems, receivedItems);
	}

	@Override
	public void onResult(int what, Object result) {
		// Success needs both what 0 and a status result of 0; anything else shows a toast and
		// binds nothing.
		if (what != 0 || (Integer) result != 0) {
			activity.toastNow("获取信息失败");
			activity.loading = false;
			return;
		}
		activity.bindItems(sentItems, receivedItems);
		activity.loading = false;
	}

}
