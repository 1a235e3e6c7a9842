package com.cytanix.app;

import com.amap.api.location.AMapLocation;

/** Receives the fix CytanixApp.locateAndNotify found (cached or fresh; null if none). */
public interface LocateCallback {
	void onLocated(AMapLocation location);
}
