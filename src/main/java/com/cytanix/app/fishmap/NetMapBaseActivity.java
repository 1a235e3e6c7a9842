/*
 * Base activity for map screens built on AMapView. It keeps the current position and address,
 * taken from a one-shot location fix or from a tapped point plus reverse geocoding. Subclasses
 * call initMapView to route the map callbacks to this activity. They can then draw a search radius
 * or fish markers around the stored position. The map view follows the activity's pause, resume
 * and destroy calls.
 */
package com.cytanix.app.fishmap;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.common.bdmap.MapClickCallback;
import com.cytanix.common.bdmap.MapViewCallback;
import com.cytanix.util.struct.record2.TreasureInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NetMapBaseActivity extends CytanixActivity implements OnMarkerClickListener, MapViewCallback, LocationCallback, MapClickCallback {
	
	protected AMapView mapView;
    protected LatLng position;
    protected String address;
    protected Circle radiusCircle;
    /**
     * Zoom used when a location fix moves the camera; setDefaultZoom must run before the fix to
     * take effect.
     */
    private float zoomLevel = 18f;
    
	protected final void setDefaultZoom(float zoom) {
        zoomLevel = zoom;
    }
	
	/**
	 * Needs a position from a location fix or a map tap; without one it only shows a toast. The
	 * radius is rsign kilometres, e.g. rsign 3 draws a 3000 metre circle, and stroke and fill
	 * share one translucent colour.
	 */
	protected final void showRadius(int rsign) {
        if (position == null) {
            toast("获取地图信息失败");
            return;
        }
        mapView.clearMarkers();
        mapView.addMarker(position, address, R.drawable.fishmap_location_map_ic);
        mapView.getAMap().moveCamera(CameraUpdateFactory.changeLatLng(position));
        CircleOptions options = new CircleOptions();
        options.center(position).radius(rsign * 1000).strokeColor(0x264F8DF5).fillColor(0x264F8DF5).strokeWidth(1);
        radiusCircle = mapView.getAMap().addCircle(options);
    }
	
	@Override
	public final void saveScreenShot(Bitmap bitmap, String address, String location) {
	}

	protected final void initMapView(Bundle savedInstanceState) {
        mapView.onSaveInstanceState(savedInstanceState);
        mapView.initMapWithClick(this, savedInstanceState,
                this, this, this, R.drawable.fishmap_location_map_ic,
                R.layout.chat_amap_custom_info_contents, R.id.title, R.id.snippet);
    }
    
	@Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
        	// A missing desc leaves the address as just the suffix; spaces are removed before 附近
        	// is appended, so A B becomes AB附近.
        	Bundle bundle = location.getExtras();
        	String desc = bundle != null ? bundle.getString("desc", "") : "";
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            address = desc.replace(" ", "") + "附近";
            position = new LatLng(latitude, longitude);
            mapView.clearMarkers();
            mapView.addMarker(position, address, R.drawable.fishmap_location_map_ic);
            mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
            // Stopping after the first fix means each startLocating call yields one camera move
            // and one marker.
            mapView.stopLocating();
        }
    }
	
	@Override
    public final void onLocationFailed() {
    }
	
    @Override
    public final void onLocationTimeout() {
        toastNow("定位失败，请重试");
        hideLoading();
    }
    
	@Override
    public final void onCameraChange(CameraPosition cameraPosition) {
    }
	
	@Override
	public final void onCameraChangeFinish(CameraPosition cameraPosition) {
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
	
	@Override
	public void onMapClick2(LatLng point) {
		mapView.clearMarkers();
		// position changes at once, but address keeps its old value until onRegeocodeResult
		// replaces it.
		this.position = point;
		mapView.addMarker(point, "加载地址中...", R.drawable.fishmap_location_map_ic);
		LatLonPoint lp = new LatLonPoint(point.latitude, point.longitude);
		mapView.regeocode(lp);
	}
	 
	@Override
	public void onRegeocodeResult(RegeocodeResult queryResult) {
        if (queryResult != null) {
            // The marker goes at the queried point read back from the result rather than at the
            // position field, which a later tap may already have changed.
            LatLng latLng = new LatLng(queryResult.getRegeocodeQuery().getPoint().getLatitude(), queryResult.getRegeocodeQuery().getPoint().getLongitude());
            mapView.clearMarkers();
            mapView.addMarker(latLng, queryResult.getRegeocodeAddress().getFormatAddress(), R.drawable.fishmap_location_map_ic);
            address = queryResult.getRegeocodeAddress().getFormatAddress();
        }
    }

	protected final void showFishMarkers(ArrayList<TreasureInfo> itemInfos) {
        for (int i = 0; i < itemInfos.size(); i++) {
        	TreasureInfo itemInfo = itemInfos.get(i);
            // Stored coordinates are microdegrees; dividing by one million and rounding half-up to
            // six places turns 30500000 into 30.5.
            double x = new BigDecimal(itemInfo.latitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            double y = new BigDecimal(itemInfo.longitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(x, y)).draggable(true)
            		.icon(BitmapDescriptorFactory.fromResource(R.drawable.fishmap_fishs_ic2));
            // These markers are added straight to the AMap rather than through mapView.addMarker.
            mapView.getAMap().addMarker(options);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.release();
        mapView.onDestroy();
    }
    
    @Override
    public void onPause() {
    	mapView.onPause();
    	super.onPause();
    }
    
    @Override
    public void onResume() {
    	mapView.onResume();
    	super.onResume();
    }
    

	
}
