package com.cytanix.app.setup.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The region picked at a level (what 0 country, 1 province, 2 city; obj the map 48 code, 256 name) is kept
 * and the next level shown; the city closes the screen with RESULT_OK and the three names and codes
 * ("country", "province", "city" and "...Code").
 */
final class RegionHandler extends Handler {

	final SetupRegionActivity activity;

	RegionHandler(SetupRegionActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CytanixMap region = (CytanixMap) msg.obj;
		switch (msg.what) {
		case 0:
			activity.countryMap = region;
			activity.selectLevel(1);
			break;
		case 1:
			activity.provinceMap = region;
			activity.selectLevel(2);
			break;
		case 2:
			activity.cityMap = region;
			Intent data = new Intent();
			data.putExtra("country", activity.countryMap.getString(256)).putExtra("countryCode", activity.countryMap.getLong(48));
			data.putExtra("province", activity.provinceMap.getString(256)).putExtra("provinceCode", activity.provinceMap.getLong(48));
			data.putExtra("city", region.getString(256)).putExtra("cityCode", region.getLong(48));
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			break;
		}
	}
}
