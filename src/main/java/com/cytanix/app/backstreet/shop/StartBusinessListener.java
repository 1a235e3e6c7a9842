package com.cytanix.app.backstreet.shop;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Opening the business, once confirmed, locates the user once and uploads the place in millionths
 * of degrees (as the other map screens scale it).
 */
final class StartBusinessListener implements ConfirmDialog.OnConfirmClickListener, AMapLocationListener {

	final CytanixBackShopActivity activity;
	final ConfirmDialog dialog;
	AMapLocationClient client;

	StartBusinessListener(CytanixBackShopActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		if (client != null) {
			client.onDestroy();
		}
		client = new AMapLocationClient(activity.getApplicationContext());
		client.setLocationListener(this);
		client.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (client != null) {
			client.stopLocation();
			client.onDestroy();
			client = null;
		}
		if (location == null || location.getErrorCode() != 0) {
			activity.toast("定位失败");
			return;
		}
		activity.uploadLocation((long) (location.getLongitude() * 1000000), (long) (location.getLatitude() * 1000000), true);
	}
}
