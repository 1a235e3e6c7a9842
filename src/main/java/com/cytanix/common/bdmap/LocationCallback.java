/*
 * Receives the location outcome: a fix, possibly after an address lookup, or a failure when the
 * client reports a null fix.
 */
package com.cytanix.common.bdmap;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {

	public void onLocationChanged(AMapLocation location);
	public void onLocationFailed();
	
}
