/*
 * Background task that loads the map codes for the owner's code and appends one entry per code to
 * owner.items. It then reports the sync result code to the listener.
 */
package com.cytanix.app.fishmap.loader;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.LongCallback;

import java.util.ArrayList;

/** 获取鱼网列表 **/
final class CodeListTask implements NetCallback {

	final FishMapLoader owner;
	
	final LongCallback callback;
	
	CodeListTask(FishMapLoader owner, LongCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public Object request() {
		ArrayList<Long> list = new ArrayList<Long>();
		int result = new FishMapSync(owner.activity.application).loadMapCodes(owner.code, list);
		if (result == 0) {
			// Entries are appended to owner.items, not swapped in, so earlier entries stay until
			// FishMapLoader.clearItems runs.
			for (int i = 0; i < list.size(); i++) {
				long code = list.get(i);
				EntityInfo entity = new EntityInfo();
				entity.code = code;
				entity.maxCount = 65000;
				owner.items.add(entity);
			}
		}
		list.clear();
		return result;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			// Passes the sync code itself, which may be non-zero even though the task ran.
			callback.onKeyReceived(result.hashCode());
		}
	}

}
