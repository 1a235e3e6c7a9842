/*
 * Passes map info delivered by the loader straight to FishMapVisitorActivity.showMapInfo for
 * display.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.loader.MapCoord;
import com.cytanix.app.fishmap.loader.ResultCallback2;

final class ResultCallback implements ResultCallback2 {

	final FishMapVisitorActivity activity;
	
	ResultCallback(FishMapVisitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(MapCoord mapinfo) {
		activity.showMapInfo(mapinfo);
	}

}
