/*
 * Sends a speed-up amount for one net. On status 0 it copies net.speedTime onto the list entry
 * with the same mapCode so that row's countdown redraws; other statuses map to specific toasts.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 晒网任务
 */
final class FishMapSpeedTask implements NetCallback {
	
	final FishMapPackActivity activity;
	
	final LocalMap net;
	final short speed;
	
	FishMapSpeedTask(FishMapPackActivity activity, LocalMap net, short speed) {
		super();
		
		this.activity = activity;
		this.net = net;
		this.speed = speed;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(activity.application).updateMapSpeed(net, speed);
	}
	
	@Override
	public void onResult(int what, Object object) {
		// Only a what of 0 with a non-null result is handled.
		if (what == 0 && object != null)
			if (object.hashCode() == 0) {
				for (int i = 0; i < activity.items.size(); i++) {
					LocalMap mapInfo = activity.items.get(i);
					// The entry is matched by mapCode because it need not be the same object as
					// net; only the first match is updated.
					if (mapInfo.mapCode == net.mapCode) {
						mapInfo.speedTime = net.speedTime;
						activity.adapter.notifyDataSetChanged();
						break;
					}
				}
				activity.toast("加速成功");
			} else if (object.hashCode() == 31) {
				activity.toast("该网不存在");
			} else if (object.hashCode() == 33) {
				activity.toast("超过最大加速值");
			} else if (object.hashCode() == 35) {
				activity.toast("新手网不需要晒网");
			} else if (object.hashCode() == 1808) {
				activity.toast("风不够了");
			} else {
				activity.toast("晒网失败");
			}
	}

}
