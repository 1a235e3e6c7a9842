package com.cytanix.app.circle.circlework.location;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.GeocodeCallback;
import com.cytanix.app.widgets.map.MapCameraListener;
import com.cytanix.app.widgets.map.MapLocationListener;

/**
 * Base of the work-circle location screens. The screen sets mapView (and addressView/addressTv if
 * it shows the address) and passes itself to the map as its listeners. A fix goes to onLocated:
 * by default it becomes location and the address (the fix's description without spaces plus
 * "附近"), is shown in addressView, and centres the map at getZoomLevel().
 */
public class BaseLocationActivity extends BaseActivity2 implements MapLocationListener, MapCameraListener, GeocodeCallback {

	protected AMapView mapView;
	protected TextView addressView;
	protected TextView addressTv;
	protected LatLng location;
	protected LatLng currentLatLng;
	protected String address;

	protected int getZoomLevel() {
		return 16;
	}

	/** Asks for a new fix; with clear, the last one is dropped first. */
	protected void initLocation(boolean clear) {
		if (clear) {
			location = null;
		}
		mapView.startLocating();
	}

	protected void onLocated(AMapLocation amapLocation) {
		if (amapLocation == null) {
			return;
		}
		Bundle extras = amapLocation.getExtras();
		String desc = extras == null || extras.getString("desc") == null ? "" : extras.getString("desc");
		address = desc.replace(" ", "") + "附近";
		location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
		if (addressView != null) {
			addressView.setText(address);
		}
		mapView.stopLocating();
		mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(location, getZoomLevel()));
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		onLocated(amapLocation);
	}

	@Override
	public void onLocationFailed(AMapLocation amapLocation) {
		onLocated(null);
	}

	@Override
	public void onCameraMoveStarted() {
	}

	@Override
	public void onScreenshotCaptured(Bitmap bitmap, String url, String error) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}
}
