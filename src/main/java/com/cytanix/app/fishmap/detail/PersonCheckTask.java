/*
 * Syncs two resources through ResourceSync and, when the final code is 0, calls updateLocation
 * with checkId, awardId and count. With checkOnly false, syncProvinces(checkId) runs first, and a
 * nonzero code from it is returned without calling syncCities.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class PersonCheckTask implements NetCallback {

	final FishMapPersonDetailFragment fragment;
	
	final int checkId, awardId, count;
	final boolean checkOnly;
	
	/**
	 * type is stored as checkId and category as awardId.
	 */
	PersonCheckTask(FishMapPersonDetailFragment context, boolean onlyCheck, int type, int category, int count) {
		fragment = context;
		
		checkOnly = onlyCheck;
		checkId = type;
		awardId = category;
		this.count = count;
	}
	
	@Override
	public final Object request() {
		// 非 checkOnly 时先同步 checkId，失败则直接返回结果码
		if (!checkOnly) {
			ResourceSync sync = new ResourceSync(fragment.activity.application);
			int result = sync.syncProvinces(checkId);
			if (result != 0) {
				return result;
			}
		}
		
		ResourceSync sync = new ResourceSync(fragment.activity.application);
		return sync.syncCities(awardId);
	}
	
	@Override
    public final void onResult(int what, Object result) {
		// A nonzero code, or a what other than 0, leaves the location unchanged with no message.
		if (what == 0 && (Integer) result == 0) {
			fragment.updateLocation(checkId, awardId, count);
		}
    }
	
}
