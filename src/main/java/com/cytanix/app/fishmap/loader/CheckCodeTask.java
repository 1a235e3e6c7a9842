/*
 * Background task that checks whether the given code is among the map codes listed for the owner's
 * code. request() runs the sync and, on a match, sets owner.hasAdded and appends an entry to
 * owner.items; onResult then reports the flag and the sync code to the callback.
 */
package com.cytanix.app.fishmap.loader;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/** 是否下过网 **/
final class CheckCodeTask implements NetCallback {

	final FishMapLoader owner;
	
	final long code;
	 
	final ResultCallback callback;
	
	CheckCodeTask(FishMapLoader owner, long code, ResultCallback callback) {
		this.owner = owner;
		this.code = code;
		this.callback = callback;
	}
	
	@Override
	public Object request() {
		ArrayList<Long> list = new ArrayList<Long>();
		int result = new FishMapSync(owner.activity.application).loadMapCodes(owner.code, list);
		if (result == 0) {
			// code is autoboxed to Long, so the match is by value.
			if (list.contains(code)) {
				owner.hasAdded = true;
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
			// hasAdded is never reset here, so a true left by an earlier check is reported again;
			// the sync code arrives as an Integer and hashCode gives its int value.
			callback.onResult(owner.hasAdded, result.hashCode());
		}
	}

}
