/*
 * Shared base for the net map screens: it implements the map, camera, geocode and location
 * callbacks and keeps currentLatLng, the point that subclasses act on. A location fix sets
 * currentLatLng, shows the address and centres the camera at zoom 15. When a camera move finishes,
 * the camera target is reverse geocoded, and onRegeocodeSearched replaces currentLatLng with that
 * point and shows its address. addNetMarker turns server coordinates into labelled markers, and
 * drawRangeCircle clears the markers and outlines a radius. Subclasses assign mapView,
 * addressView, addressLayout and netClient, and the lifecycle methods forward to mapView only once
 * it is set.
 */
package com.cytanix.app.net;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.app.R;
import com.cytanix.app.net.model.NetSpot;
import com.cytanix.app.net.task.NetInfoTask;
import com.cytanix.app.net.data.DataLoader;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.net.data.NetUtils;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.GeocodeCallback;
import com.cytanix.app.widgets.map.MapCameraListener;
import com.cytanix.app.widgets.map.MapLocationListener;

import java.math.BigDecimal;

public class FishNetBaseActivity extends BaseActivity2 implements AMap.OnCameraChangeListener, 
			AMap.OnMapClickListener, MapCameraListener, GeocodeCallback, MapLocationListener {
	
	/**
	 * Subclasses assign this field, so it is null until then; the lifecycle methods check for
	 * that.
	 */
	public AMapView mapView;
	/** 定位功能生成的经纬度 */
	protected LatLng currentLatLng;
	
	protected TextView addressView;

	protected RelativeLayout addressLayout;

	@Override
	public void onMapClick(LatLng latLng) {
	}
	
	@Override
	public void onCameraMoveStarted() {
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}
	
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The loading text stays until onRegeocodeSearched delivers the address.
		addressLayout.setVisibility(View.VISIBLE);
		addressView.setText("加载中...");
		
		//响应地图中心点的逆地址解析数据
		LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
		mapView.reverseGeocode(latLonPoint);
	}
	
	@Override
	public void onScreenshotCaptured(Bitmap bitmap, String url, String error) {
		
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null location changes nothing, and currentLatLng keeps its previous value.
		if (amapLocation != null) {
			Bundle bu = amapLocation.getExtras();
			String address = "";
			if (bu != null) {
				// With no extras or no desc value the address is empty, and the label reads only
				// 附近.
				address = bu.getString("desc", "");
			}
			double latitude = amapLocation.getLatitude();
			double longitude = amapLocation.getLongitude();
			
			// Spaces are removed before the suffix is added, so "A B" becomes "AB附近".
			address = address.replace(" ", "") + "附近";
			this.currentLatLng = new LatLng(latitude, longitude);
			this.addressView.setText(address);
			this.moveToCurrentLocation();
			// Locating stops after the first usable fix, and startLocating must be called again to
			// get another.
			this.mapView.stopLocating();
		}
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// rCode is not checked; only a null result is skipped.
		if (regeocodeResult != null) {
			LatLonPoint p = regeocodeResult.getRegeocodeQuery().getPoint();
			// In this class the only query comes from the camera target, so after a camera move
			// the later actions use the map centre rather than the device fix.
			this.currentLatLng = new LatLng(p.getLatitude(), p.getLongitude());
			String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
			if (formatAddress != null)
				this.addressView.setText(formatAddress);
			else
				this.addressView.setText("未知路段");
		}
	}

	/**
	 * currentLatLng must be non-null here; onLocationChanged sets it just before calling this.
	 */
	protected void moveToCurrentLocation() {
		mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(this.currentLatLng, 15));
	}
	
	/**
	 * This is an empty hook that FishNetActivity overrides.
	 */
	public void refreshNets() {
	}
	
	protected NetRequest netClient;
	
	protected DataLoader listQuery;
	
	@Override
	public void onLocationFailed(AMapLocation amapLocation) {}
	
	protected void addNetMarker(NetSpot net) {
		// A null spot, or one at 0 on both axes, gets no marker.
		if (net == null || (net.latitudeE6 == 0 && net.longitudeE6 == 0))
			return;
		
		// 服务器给的经纬度 是乘1000000的 ，高德的是不乘的
		double latitude = new BigDecimal(net.latitudeE6 / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		double longitude = new BigDecimal(net.longitudeE6 / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();

		MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude));
		Marker marker = mapView.getAMap().addMarker(markerOptions);
		// The distance is divided by 1000 and truncated: 2500 gives 2, and anything below 1000
		// gives 0, so the marker shows 起 instead of a number.
		int netKm = (int) (NetUtils.getDistance(net) / 1000L);
		String netKmString = "";
		if (netKm > 0) {
			netKmString = netKm + "";
			marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(netKmString)));
		} else {
			marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView("起")));
		}
		
		// Attaching the spot lets a marker click handler read it back with getObject.
		marker.setObject(net);
		// The same listener is set again for every marker; it applies to the whole map, not to
		// this marker alone.
		mapView.getAMap().setOnMarkerClickListener(markerClickListener);
	}
	
	public void drawRangeCircle(int range) {
		// With no position, only a toast is shown and the map is left unchanged.
		if (currentLatLng == null) {
			toast("获取地图信息失败");
		} else {
			mapView.clearMarkers();
			mapView.getAMap().moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
			
			CircleOptions circleOptions = new CircleOptions();
			circleOptions.center(currentLatLng);
			// The radius is range times 1000, so range 5 gives 5000.
			circleOptions.radius(range * 1000);
			// Stroke and fill share one ARGB colour with a low alpha byte (0x26), so the area
			// stays translucent.
			circleOptions.strokeColor(0x264f8df5);
			circleOptions.fillColor(0x264f8df5);
			circleOptions.strokeWidth(1);
			mapView.getAMap().addCircle(circleOptions);
		}
	}
	
	private AMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);
	
	/**
	 * FishNetActivity removes its refreshTask from this handler in onDestroy.
	 */
	protected Handler handler = new Handler();

	/**创建 mark view*/
	protected View createMarkerView(String num_read) {
		// The view is inflated without a parent because it only serves as the source for the
		// marker's bitmap icon.
		View markerView = getLayoutInflater().inflate(R.layout.view_mark_fishnet, null);
		((TextView) markerView.findViewById(R.id.marker_tv_val)).setText(num_read);
		return markerView;
	}
	
	NetInfoTask netInfoTask;
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();
	}
	
	
}
