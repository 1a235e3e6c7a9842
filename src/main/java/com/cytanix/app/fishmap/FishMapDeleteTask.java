/*
 * Deletes the net with netCode via FishMapSync. On status 0 it drops that net from the activity's
 * list and refreshes the adapter; otherwise it shows a failure toast.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.widget.utils.NetCallback;

final class FishMapDeleteTask implements NetCallback {
	
	final FishMapPackActivity activity;
	final long netCode;
	
	FishMapDeleteTask(FishMapPackActivity activity, long netCode) {
		super();
		
		this.activity = activity;
		this.netCode = netCode;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(activity.application).deleteMapList(netCode);
	}
	
	@Override
	public void onResult(int what, Object object) {
		// Unlike the other tasks, what is not checked here; only the result's hashCode() decides.
		if (object != null && object.hashCode() == 0) {
			activity.toast("删除鱼网成功");
			for (int i = 0; i < activity.items.size(); i++) {
				LocalMap mapInfo = activity.items.get(i);
				if (mapInfo.mapCode == netCode) {
					activity.items.remove(i);
					activity.adapter.notifyDataSetChanged();
					// Only the first entry with a matching mapCode is removed.
					break;
				}
			}
		} else {
			activity.toast("删除鱼网失败");
		}
	}

}
