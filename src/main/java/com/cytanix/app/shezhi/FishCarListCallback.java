/*
 * Fetches the user's car list from the network and then shows a car-picking dialog built from the
 * locally stored list. request runs CarInfoSync.syncCarInfo. onResult checks the returned code,
 * counts and loads the stored cars, and opens GroupChangCarDialog with the activity's
 * todayCarText. Every exit clears activity.changeCarRequesting, so another request can start.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.CarInfoSync;
import com.cytanix.app.yuxin.GroupChangCarDialog;
import com.cytanix.util.data.CarList;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FishCarListCallback implements NetCallback {

	final YufangTongyongSetActivtiy activity;
	
	FishCarListCallback(YufangTongyongSetActivtiy activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		return new CarInfoSync(activity.application).syncCarInfo();
	}

	@Override
	public final void onResult(int what, Object object) {
		// When what is not 0, the cast is never evaluated because of short-circuiting. When what
		// is 0, the request result must be an Integer equal to 0 to pass.
		if (!(what == 0 && (int)object == 0)) {
			activity.toastNow("取鱼车列表失败");
			activity.changeCarRequesting = false;
			return;
		}
		
		int count = CarList.countCars(activity.application, activity.application.getAccountCode());
		// The dialog opens only when the count is above zero and the loaded list is also
		// non-empty. Otherwise control falls through to the read-failure toast.
		if (count > 0) {
			ArrayList<Car> cars = new ArrayList<Car>();
			activity.application.getAccountCode();
			CarList.loadCarList(activity.application, cars);
			if (cars.size() > 0) {
				new GroupChangCarDialog(activity, cars, activity.todayCarText).show();
				activity.changeCarRequesting = false;
				return;
			}
		}
		
		activity.toastNow("读取鱼车列表失败");
		activity.changeCarRequesting = false;
	}
	
}
