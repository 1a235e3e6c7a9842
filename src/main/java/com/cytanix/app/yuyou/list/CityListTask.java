/*
 * Loads the city list through AccountService in request, then tells the activity to show the
 * cities or toasts when the load failed or found none. The cities list is created in request and
 * read in onResult, so request must run first.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.yuyou.fish.ChoiceItem;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

class CityListTask implements NetCallback {

	final YuyouRecommendServerActivity activity;
	
	private ArrayList<ChoiceItem> cities;
	
	CityListTask(YuyouRecommendServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		cities = new ArrayList<ChoiceItem>();
		return new AccountService(activity.application).loadNameList(cities);
	}

	@Override
	public void onResult(int id, Object result) {
		// Success needs both id 0 and a returned Integer of 0; anything else is reported as a
		// failure.
		if (id == 0 && (Integer) result == 0) {
			if (cities.size() > 0) {
				activity.showCities(cities);
			} else {
				activity.toastNow("未获取到城市列表");
			}
		} else {
			activity.toastNow("获取城市列表失败");
		}
	}

}
