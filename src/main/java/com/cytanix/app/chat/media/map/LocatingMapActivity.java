package com.cytanix.app.chat.media.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.GeocodeCallback;
import com.cytanix.app.widgets.map.MapCameraListener;
import com.cytanix.app.widgets.map.MapLocationListener;

/**
 * Picks a place for the caller: the map starts at "long_lat"/"long_lng" (degrees) when given, else at
 * the device's location; the map's centre is the place, named by a reverse geocode. Confirm returns
 * RESULT_OK with "addressName", the centre in degrees ("double_lat", "double_lng") and scaled by 10^6
 * ("long_lat", "long_lng"), as the callers read them.
 */
public class LocatingMapActivity extends BaseActivity2 implements MapCameraListener, MapLocationListener,
		GeocodeCallback, AMap.OnCameraChangeListener {

	AMapView mapView;
	TextView addressText;
	double latitude;
	double longitude;
	String addressName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locating_map);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("位置");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_tv).setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.tv_address);

		mapView = (AMapView) findViewById(R.id.map_view);
		double lat = getIntent().getDoubleExtra("long_lat", 0);
		double lng = getIntent().getDoubleExtra("long_lng", 0);
		boolean given = lat != 0 && lng != 0;
		if (given) {
			mapView.initMapOnly(this, savedInstanceState, this, this);
		} else {
			mapView.initWithListeners(this, savedInstanceState, this, this);
		}
		mapView.setGeocodeCallback(this);
		mapView.getAMap().setOnCameraChangeListener(this);
		if (given) {
			moveTo(lat, lng);
		}
	}

	/** The camera's move ends in onCameraChangeFinish, which takes the new centre. */
	private void moveTo(double lat, double lng) {
		mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		mapView.stopLocating();
		moveTo(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onLocationFailed(AMapLocation location) {
		addressText.setText("定位失败");
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		addressName = null;
		addressText.setText("获取位置中..");
		latitude = position.target.latitude;
		longitude = position.target.longitude;
		mapView.reverseGeocode(new LatLonPoint(latitude, longitude));
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
			addressName = result.getRegeocodeAddress().getFormatAddress();
			addressText.setText(addressName);
		} else {
			addressName = latitude + "," + longitude;
			addressText.setText(addressName);
		}
	}

	@Override
	public void onCameraMoveStarted() {
	}

	@Override
	public void onScreenshotCaptured(Bitmap bitmap, String url, String error) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		} else if (v.getId() == R.id.app_common_bar_right_tv) {
			if (latitude == 0 && longitude == 0) {
				toast("正在定位,请稍等");
				return;
			}
			Intent result = new Intent();
			result.putExtra("addressName", addressName == null ? "" : addressName);
			result.putExtra("double_lat", latitude);
			result.putExtra("double_lng", longitude);
			result.putExtra("long_lat", (long) (latitude * 1e6));
			result.putExtra("long_lng", (long) (longitude * 1e6));
			setResult(RESULT_OK, result);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mapView.release();
		mapView.onDestroy();
		super.onDestroy();
	}
}
