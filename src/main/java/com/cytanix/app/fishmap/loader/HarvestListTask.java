/*
 * Loads map passes for the owner's code and appends one EntityInfo per pass to owner.items,
 * copying position, level, codes and end time. The pass type becomes maxCount. It then reports the
 * sync code to the listener.
 */
package com.cytanix.app.fishmap.loader;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.game.MapPass;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.LongCallback;

import java.util.ArrayList;

/** 获取收获记录 **/
final class HarvestListTask implements NetCallback {

	final FishMapLoader owner;
	
	final LongCallback callback;
	
	HarvestListTask(FishMapLoader owner, LongCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public Object request() {
		ArrayList<MapPass> list = new ArrayList<MapPass>();
		int result = new FishMapSync(owner.activity.application).loadMapPasses(0, owner.code, list);
		if (result == 0) {
			for (int i = 0; i < list.size(); i++) {
				MapPass mapPass = list.get(i);
				// Passes of type 0 are skipped; any other type is stored as maxCount below.
				if (mapPass.type == 0) continue;
				EntityInfo harvest = new EntityInfo();
				harvest.code = mapPass.code;
				harvest.longitude = mapPass.longitude;
				harvest.latitude = mapPass.latitude;
				harvest.level = mapPass.level;
				harvest.netCode = mapPass.netCode;
				// The pass's end time becomes the entry's time.
				harvest.time = mapPass.endTime;
				harvest.maxCount = mapPass.type;
				harvest.ownerCode = mapPass.ownerCode;
				owner.items.add(harvest);
			}
		}
		list.clear();
		return result;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			// Reports the sync code only when the task itself ran cleanly.
			callback.onKeyReceived(result.hashCode());
		}
	}

}
