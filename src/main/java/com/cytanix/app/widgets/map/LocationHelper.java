package com.cytanix.app.widgets.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import cn.cytanix.nemo.util.base.BaseApp;

/**
 * Locating without a map: starts one high-accuracy location request at once and hands the fix
 * (error code 0) or the failure to the callback; release() stops it.
 */
public class LocationHelper implements AMapLocationListener {

	private final MapLocationListener callback;
	private AMapLocationClient client;

	public LocationHelper(MapLocationListener callback) {
		this.callback = callback;
		client = new AMapLocationClient(BaseApp.getApplication());
		client.setLocationListener(this);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setOnceLocation(true);
		client.setLocationOption(option);
		client.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (callback == null) {
			return;
		}
		if (location != null && location.getErrorCode() == 0) {
			callback.onLocationChanged(location);
		} else {
			callback.onLocationFailed(location);
		}
	}

	public void release() {
		if (client != null) {
			client.stopLocation();
			client.onDestroy();
			client = null;
		}
	}
}
