/*
 * Sends the fish-claim request for FishMapEntityPaperFragment using the harvest fields shared with
 * the fragment. result.hashCode() serves as the status code, which for an Integer result is its
 * value. It selects the toast and harvest.exist; exist 1 or 2 is then written to FishMapDb under
 * harvest.spare and the confirm button is greyed and disabled.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.widget.utils.NetCallback;

final class PaperFishTask implements NetCallback {

	final FishMapEntityPaperFragment fragment;
	
	PaperFishTask(FishMapEntityPaperFragment context) {
		fragment = context;
	}

	@Override
	public final Object request() {
		return new FishMapSync(fragment.activity.application).updateMapStatus(fragment.harvest.code, fragment.harvest.netCode, fragment.harvest.number, fragment.harvest.fishType, fragment.harvest.spare, fragment.harvest.createTime);
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0 && result != null) {
			// Loading is hidden for every status except 0, where loadGuard keeps watching for a
			// timeout.
			if (result.hashCode() != 0) {
				fragment.hideLoading();
			}
			if (result.hashCode() == 0) {
				// Setting 2 on success means the block below also records the claim and blocks a
				// second tap.
				fragment.harvest.exist = 2;
				// 领取成功，启动超时检测
				fragment.loadGuard.start();
			} else if (result.hashCode() == 31 || result.hashCode() == 35
					|| result.hashCode() == 37 || result.hashCode() == 13) {
				fragment.toast("您来晚了，鱼已经被领完了");
				fragment.harvest.exist = 2;
			} else if (result.hashCode() == 30) {
				fragment.toast("您已经领过鱼了");
				fragment.harvest.exist = 1;
			} else {
				fragment.toast("领鱼失败");
			}
			// 已领过或已领完时更新本地标记
			if (fragment.harvest.exist == 1 || fragment.harvest.exist == 2) {
				// The local row is keyed by harvest.spare, and the state is stored as an int.
				FishMapDb.updateHarvestExist((Context) fragment.activity.application, fragment.harvest.spare, fragment.harvest.exist);
				fragment.confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
	        	fragment.confirmButton.setEnabled(false);
			}
		} else {
			fragment.toast("领鱼失败");
		}
	}
}
