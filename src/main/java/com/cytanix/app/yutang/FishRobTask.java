/*
 * Network callback that sends a hookFish request for one slot and reacts to the server's integer
 * result. The record starts empty in the constructor and is filled by hookFish, so onResult can
 * read values from it.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

/****
 * 鱼塘捞鱼
 */
final class FishRobTask implements NetCallback {
	
	final YutangSortActivity activity;
	final long podId;
	final long userId;
	final Credit request;
	final int index;
	final ExtendedRecord record;
	
	FishRobTask(YutangSortActivity activity, long podId, long userId, Credit request, int index) {
		this.activity = activity;
		this.podId = podId;
		this.userId = userId;
		this.request = request;
		this.index = index;
		this.record = new ExtendedRecord();
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).hookFish(podId, userId, request, record);
	}

	@Override
	public final void onResult(int nCode, Object response) {
		if (nCode == 0) {
			int ret = (Integer) response;
			// Codes 0 and 35 both go to YutangHelper.handleFishing, along with the filled record,
			// the code itself and whether the credit was active.
			if (ret == 0 || ret == 35) {
				YutangHelper.handleFishing(activity, activity.getEndTime(), record, ret, request.active, index, activity, activity);
			} else if (ret == 27) {
				// For code 27, the record's slotA and slotB are copied into the nest's size and
				// kind before the adapter redraws.
				activity.nest.size = record.slotA;
				activity.nest.kind = record.slotB;
				activity.toast("时间未到稍后再试...");
				if (activity.adapter != null) {
					activity.adapter.refresh();
				}
			} else if (ret == 30) {
				activity.toast(R.string.yutang_fish_rob_exist);
			} else if (ret == 31) {
				activity.toast(R.string.yutang_fish_rob_noexist);
			} else {
				activity.toast("捞鱼失败");
			}
			
			// Every result branch ends with a refresh, but a nonzero nCode skips all of it.
			activity.refresh();
		}
	}
}
