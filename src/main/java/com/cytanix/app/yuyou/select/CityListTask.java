/*
 * Network task that syncs the city list for the province in YuyouLocalActivity.provinceCode, then
 * reloads the city fragment with loadData(false).
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class CityListTask implements NetCallback {

		final YuyouLocalActivity.CityFragment fragment;
		
		CityListTask(YuyouLocalActivity.CityFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public Object request() {
			ResourceSync resourceSync = new ResourceSync(fragment.activity.application);
			return resourceSync.syncCities(YuyouLocalActivity.provinceCode);
		}

		@Override
		public void onResult(int resultCode, Object result) {
			// Success needs a zero transport code and a zero sync result. Anything else only
			// toasts and leaves the list unchanged.
			if(resultCode == 0 && (Integer)result == 0) {
				fragment.loadData(false);
			} else {
				fragment.activity.toastNow("获取城市列表失败");
			}
		}
		
	}
