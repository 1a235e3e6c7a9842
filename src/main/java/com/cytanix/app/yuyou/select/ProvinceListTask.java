/*
 * Network task that syncs the province list for YuyouLocalActivity.nationCode, then reloads the
 * province fragment with loadData(false).
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class ProvinceListTask implements NetCallback {

		final YuyouLocalActivity.ProvinceFragment fragment;
		
		ProvinceListTask(YuyouLocalActivity.ProvinceFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public Object request() {
			ResourceSync resourceSync = new ResourceSync(fragment.activity.application);
			return resourceSync.syncProvinces(YuyouLocalActivity.nationCode);
		}

		@Override
		public void onResult(int resultCode, Object result) {
			// Success needs a zero transport code and a zero sync result. Anything else only
			// toasts and leaves the list unchanged.
			if(resultCode == 0 && (Integer)result == 0) {
				fragment.loadData(false);
			} else {
				fragment.activity.toastNow("获取省份列表失败");
			}
		}
		
	}
