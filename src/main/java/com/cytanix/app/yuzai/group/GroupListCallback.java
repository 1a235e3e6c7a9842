/*
 * Loads the groups the current item may bid to join and merges them into the activity's
 * applicants. Results are collected in a private list during request and copied into applicants
 * only when the reply code is 0. A failed load therefore leaves the shown list unchanged.
 */
package com.cytanix.app.yuzai.group;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.struct.car.Payload;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class GroupListCallback implements NetCallback {
	
	private ArrayList<Payload> groupList;
	
	final YuzaiBidSelectActivity activity;

	GroupListCallback(YuzaiBidSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		this.groupList = new ArrayList<Payload>();
		// The mask clears bits 19 through 33 of the group code; for example, 0x80005 becomes 0x5.
		return new FishManager(this.activity.application).loadFishItems(this.activity.groupCode & ~0x3fff80000L, 
				this.activity.groupType, groupList);
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0) {
			int ret = (Integer) result;
			if (ret == 0) {
				// New rows are appended, not replaced, so a second successful load adds to the
				// rows already present.
				this.activity.applicants.addAll(this.groupList);
				this.groupList.clear();
				if (this.activity.applicants.size() == 0) {
					this.activity.toastNow("未获取到群列表的数据");
				}
				this.activity.adapter.notifyDataSetChanged();
				return;
			} else if (ret == 1028) {
				this.activity.toastNow("该鱼崽的产品不存在了");
				this.activity.finish();
				return;
			} else if (ret == 35) {
				this.activity.toastNow("鱼崽类型不符合要求");
				this.activity.finish();
				return;
			}
		}
		this.activity.toastNow("获取群列表失败");
	}
}
