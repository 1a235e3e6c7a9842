/*
 * Saves the chosen fishing level for itemId through PoolSync, then reports the outcome. On success
 * it shows the label at index in the activity's limit text. request() makes the call and returns
 * its status; onResult() turns that status into UI feedback.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class TimeSettingSaveTask implements NetCallback {

	final YutangTimeSettingActivity activity;

	final int itemId;
	final int index;

	TimeSettingSaveTask(YutangTimeSettingActivity activity, int itemId, int index) {
		this.activity = activity;

		this.itemId = itemId;
		this.index = index;
	}

	@Override
	public Object request() {
		int ret = new PoolSync(activity.application).setFishingLevel(itemId);

		// The pending flag is cleared whatever the call returned, so another save can start even
		// after a failure.
		YutangTimeSettingActivity.resetPending(activity, false);
		
		return ret;
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			// Zero from setFishingLevel is success; any other value is reported as a failure and
			// leaves the label unchanged.
			if ((Integer) result != 0) {
				activity.toast("设置失败");
			} else {
				activity.limitText.setText(activity.limitLabels[index]);

				activity.toast("设置成功");
			}
		}
	}

}
