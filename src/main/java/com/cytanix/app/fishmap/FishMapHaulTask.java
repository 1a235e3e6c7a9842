/*
 * Submits a harvest for one net and reacts to the status. Success reloads the list and opens the
 * pull screen for that net's location and code, while several failure codes also reload the list
 * before showing a toast.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 收网任务
 */
final class FishMapHaulTask implements NetCallback {
	
	final FishMapPackActivity activity;
	final LocalMap net;
	
	FishMapHaulTask(FishMapPackActivity activity, LocalMap net) {
		super();
		
		this.activity = activity;
		this.net = net;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(activity.application).submitHarvest(net);
	}
	
	@Override
	public void onResult(int what, Object object) {
		if (what == 0 && object != null)
			if (object.hashCode() == 0) {
				// Reloads activity.items, then notifies the adapter so the rows redraw from the
				// refreshed list.
				activity.loadItems(activity.items);
				activity.adapter.notifyDataSetChanged();
				FishMapPackActivity.openPullActivity(activity, net.location, net.mapCode);
			} else if (object.hashCode() == 31) {
				activity.loadItems(activity.items);
				activity.adapter.notifyDataSetChanged();
				activity.toast("该网不存在");
			} else if (object.hashCode() == 35) {
				activity.loadItems(activity.items);
				activity.adapter.notifyDataSetChanged();
				activity.toast("该网不在水中");
			} else if (object.hashCode() == 43) {
				// Code 43 leaves the list untouched and only shows a toast.
				activity.toast("起网时间未到");
			} else if (object.hashCode() == 75) {
				activity.loadItems(activity.items);
				activity.adapter.notifyDataSetChanged();
				activity.toast("太久没起网鱼跑了");
			} else {
				activity.toast("起网失败");
			}
	}

}
