/*
 * Fetches the cities for the currently selected province through the NetCallback request/onResult
 * pair, then reloads the city fragment when the sync returns 0.
 */
package com.cytanix.app.yuzai.show;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class CityListTask implements NetCallback {
	
	final YuzaiDeliveryAddressActivity.CityFragment fragment;
	
	CityListTask(YuzaiDeliveryAddressActivity.CityFragment manager) {
		this.fragment = manager;
	}

	@Override
	public final Object request() {
		ResourceSync sync = new ResourceSync(fragment.activity.application);
		return sync.syncCities(YuzaiDeliveryAddressActivity.selectedProvinceId);
	}

	@Override
	public final void onResult(int actionCode, Object result) {
		// A nonzero action code or a nonzero sync result falls through to the failure toast.
		if (actionCode == 0) {
			int codeR = (Integer) result;
			if (codeR == 0) {
				fragment.loadData(false);
				return;
			}
		}
		fragment.activity.toastNow("获取城市列表失败");
	}

}
