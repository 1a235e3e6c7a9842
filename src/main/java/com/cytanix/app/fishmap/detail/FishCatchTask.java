/*
 * Sends the fish-claim request for ImageDetailActivity and turns the status into a toast and a
 * harvest.exist value. When that value is 1 or 2, it is saved to FishMapDb under harvest.spare.
 * Unlike the fragment tasks, this one touches no buttons and does nothing when what is not 0 or
 * the result is null.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.widget.utils.NetCallback;

final class FishCatchTask implements NetCallback {
	
	final ImageDetailActivity activity;
	
	FishCatchTask(ImageDetailActivity context) {
		activity = context;
	}

	@Override
	public final Object request() {
		FishMapSync sync = new FishMapSync(activity.application);
		return sync.updateMapStatus(activity.harvest.code, activity.harvest.netCode, activity.harvest.number, activity.harvest.fishType, activity.harvest.spare, activity.harvest.createTime);
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0 && result != null) {
			if (result.hashCode() == 0) {
				// On success the activity's loading view is shown rather than a timer being
				// started, and exist 2 leads to the database write below.
				activity.harvest.exist = 2;
				// 领取成功，显示等待效果
				activity.showLoading(true);
			} else if (result.hashCode() == 31 || result.hashCode() == 35
					|| result.hashCode() == 37 || result.hashCode() == 13) {
				activity.toast("您来晚了，鱼已经被领完了");
				activity.harvest.exist = 2;
			} else if (result.hashCode() == 30) {
				activity.toast("您已经领过鱼了");
				activity.harvest.exist = 1;
			} else {
				activity.toast("领鱼失败");
			}
			// 已领过或已领完时更新本地标记
			if (activity.harvest.exist == 1 || activity.harvest.exist == 2) {
				FishMapDb.updateHarvestExist((Context) activity.application, activity.harvest.spare, activity.harvest.exist);
			}
		}
	}
}
