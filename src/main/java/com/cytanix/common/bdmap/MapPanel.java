/*
 * Host activity interface that ChatAMapFragement feeds with the stage, zoom, centre and address of
 * the chosen location.
 */
package com.cytanix.common.bdmap;

import android.support.v4.app.Fragment;

public interface MapPanel {

	void setStage(int stage);
	void setZoom(float zoom);
	void setCoordinates(double lat, double lng);
	void setAddress(String dest);
	void setFragment(Fragment amapFragement);
	void setVisibleState(int stage0or1);

}
