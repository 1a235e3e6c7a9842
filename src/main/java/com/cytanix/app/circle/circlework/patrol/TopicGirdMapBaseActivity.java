/*
 * Wraps an AMap view in an activity and holds the positions that subclasses share. Each location
 * fix sets myLocation and lastCenter to the user, recenters the map at zoom 14 and stops locating;
 * spotLocation is left to subclasses. Marker clicks are consumed and handed to the
 * onMarkerSelected hook, and a finished camera move starts a reverse geocode unless overridden.
 * mapView is assigned by the subclass, so the lifecycle forwarding checks it for null.
 */
package com.cytanix.app.circle.circlework.patrol;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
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
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.GeocodeCallback;
import com.cytanix.app.widgets.map.MapCameraListener;
import com.cytanix.app.widgets.map.MapLocationListener;

public class TopicGirdMapBaseActivity extends BaseActivity2 implements OnCameraChangeListener,
        OnMapClickListener, OnMarkerClickListener, MapCameraListener, GeocodeCallback, MapLocationListener {

    protected AMapView mapView;
    protected LatLng spotLocation;
    protected LatLng lastCenter;
    protected LatLng myLocation;

    @Override
    public void onCameraMoveStarted() {

    }

    @Override
    public void onScreenshotCaptured(Bitmap bitmap, String url, String error) {

    }

    /**
     * Stopping location updates in moveToLocation means each fix is one-shot; a new one needs
     * startLocating again.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            myLocation = new LatLng(latitude, longitude);
            lastCenter = myLocation;
            moveToLocation(myLocation);
        }
    }

    protected void moveToLocation(LatLng latLng) {
        mapView.getAMap().moveCamera(
                CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
        mapView.stopLocating();
    }

    /**
     * A null position adds nothing. The object attached here is what onMarkerSelected later
     * dispatches on, and the click listener is set again on each call.
     */
    protected void addItemMarker(LatLng latLng, Object info, int iconId) {
        if (latLng != null) {
            Marker circle = mapView.getAMap().addMarker(
                    new MarkerOptions().position(latLng));
            circle.setIcon(BitmapDescriptorFactory.fromResource(iconId));
            circle.setTitle("");
            circle.setObject(info);
            mapView.getAMap().setOnMarkerClickListener(this);
        }
    }

    protected void onMarkerSelected(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        onMarkerSelected(marker);
        // Returning true consumes the click, so the map's default marker behaviour does not run;
        // any info window comes only from the hook.
        return true;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

    /**
     * Adds a new user marker and a 5000 m circle on every call, so each call adds another copy;
     * the nearby reload clears markers first. Stroke and fill share one translucent ARGB color.
     */
    protected void showMyLocation() {
        if (myLocation != null) {
            mapView.getAMap()
                    .addMarker(new MarkerOptions().position(myLocation))
                    .setIcon(
                            BitmapDescriptorFactory
                                    .fromResource(R.drawable.ic_location_marker));
            CircleOptions circle = new CircleOptions();
            circle.center(myLocation);
            circle.radius(5000.0);
            circle.strokeColor(0x264F8DF5);
            circle.fillColor(0x264F8DF5);
            circle.strokeWidth(1.0F);
            mapView.getAMap().addCircle(circle);
        }
    }

    @Override
    public void onLocationFailed(AMapLocation location) {
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LatLonPoint latLonPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
        mapView.reverseGeocode(latLonPoint);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

}
