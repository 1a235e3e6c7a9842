/*
 * Fetches the province list through ResourceSync in request, then reloads the province fragment
 * when the sync returns 0, or shows a failure toast otherwise.
 */
package com.cytanix.app.yuzai.show;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class ProvinceListTask implements NetCallback {
	
	final YuzaiDeliveryAddressActivity.ProvinceFragment fragment;
	
	ProvinceListTask(YuzaiDeliveryAddressActivity.ProvinceFragment manager) {
		this.fragment = manager;
	}

	@Override
	public final Object request() {
		ResourceSync sync = new ResourceSync(fragment.activity.application);
		return sync.syncProvinces(35);
	}

	@Override
	public final void onResult(int actionCode, Object result) {
		if (actionCode == 0) {
			// The cast assumes a successful request returns an Integer.
			int codeR = (Integer) result;
			if (codeR == 0) {
				fragment.loadData(false);
				return;
			}
		}
		fragment.activity.toastNow("获取省份列表失败");
	}

}
