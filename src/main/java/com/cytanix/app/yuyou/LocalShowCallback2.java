/*
 * Syncs region data and then asks the activity to show the location. When checkFirst is false,
 * provinces are synced before cities, and a nonzero province result is returned at once, skipping
 * the city sync.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 同步省市资料后显示所在地
 * 
 */
final class LocalShowCallback2 implements NetCallback {
	
	final YuyouDetailActivity activity;;
	final boolean checkFirst;
	final int provinceId;
	final int districtId;
	final int cityId;


	LocalShowCallback2(YuyouDetailActivity activity, boolean checkFirst, int provinceId, int cityId, int districtId){
		this.activity = activity;
		this.checkFirst = checkFirst;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.districtId = districtId;
	}
	
	@Override
	public Object request() {
		if(!checkFirst){
			ResourceSync sync = new ResourceSync(activity.application);
			int result = sync.syncProvinces(provinceId);
			if(result != 0){
				return result;
			}
		}
		return new ResourceSync(activity.application).syncCities(cityId);
	}
	
	@Override
	public void onResult(int result, Object object) {
		// Both the callback result and the sync status must be 0. Otherwise nothing is shown and
		// no error is reported.
		if(result == 0 && (Integer) object ==0){
			activity.showLocal(provinceId, cityId, districtId);
		}
	}
}
