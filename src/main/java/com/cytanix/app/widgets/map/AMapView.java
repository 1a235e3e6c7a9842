/*
 * Wraps an AMap map view with markers, device location through an AMapLocationClient, reverse
 * geocoding and screenshots. setupMap shows a fixed point with a marker; initWithListeners and
 * initMapOnly create the map with touch handling and store the camera and location callbacks, and
 * only initWithListeners also starts location. Location requests share locationPending,
 * locationClient and locationListener: a 12-second timeout task is posted when a request begins,
 * stopLocating destroys the client so startLocating builds a new one, and release stops location
 * and clears the map. setupMap, initWithListeners and initMapOnly each call onCreate, and getMap
 * is taken only while aMap is null.
 */
package com.cytanix.app.widgets.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.lang.ref.WeakReference;

public class AMapView extends MapView {
	private AMap aMap;
	
	private AMapLocationClient locationClient;

	private Context context;

	MapLocationListener rangeCallback;

	/**
	 * Runs the 12-second location timeout on the thread that built this view.
	 */
	private Handler handler = new Handler();
	
	private Marker marker;
	
	MapCameraListener callback;
	/**
	 * Set when a timeout task is posted; startLocating posts another only while this is false.
	 */
	boolean locationPending;
	boolean locationFixed = false;
	boolean cameraLocked = false;
	
	LocationListener2 locationListener;

	/**
	 * startLocating nulls this at each request.
	 */
	AMapLocation lastLocation;

	// 由坐标得到城市信息
	private GeocodeSearch geocodeSearch;
	GeocodeCallback geocodeCallback;
	private Handler messageHandler = new MapMessageHandler(this);

	public AMapView(Context context) {
		super(context);
	}

	public AMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMapView(Context context, AMapOptions aMapOptions) {
		super(context, aMapOptions);
	}
	
	final void bindCameraListener() {
		if (aMap != null) {
			// Does nothing until aMap has been created by a setup method.
			aMap.setOnCameraChangeListener(new CameraListener(this));
		}
	}

	public AMap getAMap() {
		return aMap;
	}

	public void setupMap(Context context, Bundle savedInstanceState, MapLocationData data) {
		// onCreate runs on every call, but camera and info window setup only while aMap is null; a
		// new marker is added each call.
		onCreate(savedInstanceState);
		LatLng currentLatLng = new LatLng(data.latitude, data.longitude);
		
		if (this.aMap == null) {
			this.aMap = getMap();
			this.aMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
			this.aMap.moveCamera(CameraUpdateFactory.zoomTo(data.zoom));
			
			this.aMap.setInfoWindowAdapter(new InfoWindowAdapter(context, data));
		}

		this.showMarker(currentLatLng, data.title, data.iconRes);
	}
	
	public void initWithListeners(Context context, Bundle savedInstanceState,  MapCameraListener callback, MapLocationListener rangeCallback) {
		onCreate(savedInstanceState);
		WeakReference<Context> weakReferenceContext = new WeakReference<Context>(context);
		WeakReference<MapLocationListener> weakReferenceLocation = new WeakReference<MapLocationListener>(rangeCallback);
		WeakReference<MapCameraListener> weakReferenceCallback = new WeakReference<MapCameraListener>(callback);
		
		this.context = weakReferenceContext.get();
		this.callback = weakReferenceCallback.get();
		this.rangeCallback = weakReferenceLocation.get();

		// A second call finds aMap set and only replaces the stored context and callbacks, with no
		// new location request or timeout.
		if (this.aMap == null) {
			this.aMap = getMap();
			this.aMap.setOnMapTouchListener(new MapTouchListener(this));
			
			if (this.locationListener == null) {
				this.locationListener = new LocationListener2(this);
			}
			
			if (this.locationClient == null) {
				this.locationClient = new AMapLocationClient(weakReferenceContext.get());
				
				locationClient.setLocationListener(this.locationListener);

				AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
				// 设置定位模式为高精度模式
				locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				// 设置定位参数
				this.locationClient.setLocationOption(locationClientOption);
				// 启动定位
				this.locationClient.startLocation();
			}
			
			// Marks a request in progress so startLocating does not post a second timeout.
			this.locationPending = true;
			this.handler.postDelayed(new LocationTimeoutTask(this), 12 * 1000l);
		}
	}
	
	public void bindListeners(Context context, MapLocationListener rangeCallback) {
		WeakReference<Context> weakReferenceContext = new WeakReference<Context>(context);
		WeakReference<MapLocationListener> weakReferenceLocation = new WeakReference<MapLocationListener>(rangeCallback);
		
		this.context = weakReferenceContext.get();
		// Only stores context and callback; no map or location client is made here.
		this.rangeCallback = weakReferenceLocation.get();

		if (this.locationListener == null) {
			this.locationListener = new LocationListener2(this);
		}
	}

	/**
	 * 显示标注点
	 */
	public void showMarker(LatLng latLng, String title, int resource) {
		// Needs aMap from setupMap or an init method; the marker is draggable and its info window
		// opens at once.
		this.marker = aMap.addMarker(new MarkerOptions().snippet("222").position(latLng).title(title).icon(BitmapDescriptorFactory.fromResource(resource)).draggable(true));

		this.marker.showInfoWindow();
	}
	
	public void reverseGeocode(LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10/* 精准度范围 单位：米 */, GeocodeSearch.AMAP);
		// setGeocodeCallback must run first, since it creates geocodeSearch; the result reaches
		// its GeocodeListener asynchronously.
		this.geocodeSearch.getFromLocationAsyn(query);
	}
	
	public void setGeocodeCallback(GeocodeCallback callback) {
		this.geocodeCallback = callback;
		
		// Uses the context stored by an init method or bindListeners, so one of those must run
		// before this.
		this.geocodeSearch = new GeocodeSearch(context);
		this.geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(this));
	}
	
	
	public void captureScreenshot(String applicationFolder, String filePath) {
		if (this.aMap != null) {
			// Does nothing before the map exists; ScreenShotCallback receives the folder and file
			// path.
			this.aMap.getMapScreenShot(new ScreenShotCallback(this, applicationFolder, filePath));
		}
	}

	public void startLocating() {
		// Posts a timeout only when none is pending, so repeated calls do not stack timers.
		if (!this.locationPending) {
			this.locationPending = true;
			this.handler.postDelayed(new LocationTimeoutTask(this), 12 * 1000l);
		}
    	
		if (this.lastLocation != null) {
			this.lastLocation = null;
		}
		
		if (this.locationListener == null) {
			this.locationListener = new LocationListener2(this);
		}
		
		// A client, built from the stored context, is created and started only when none exists,
		// as after stopLocating; an existing client is left as it is.
		if (this.locationClient == null) {
			this.locationClient = new AMapLocationClient(context);
			
			locationClient.setLocationListener(this.locationListener);

			AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
			// 设置定位模式为高精度模式
			locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			this.locationClient.setLocationOption(locationClientOption);
			// 启动定位
			this.locationClient.startLocation();
		}
	}
	
	public void initMapOnly(Context context, Bundle savedInstanceState,  MapCameraListener callback, MapLocationListener rangeCallback) {
		onCreate(savedInstanceState);
		WeakReference<Context> weakReferenceContext = new WeakReference<Context>(context);
		WeakReference<MapLocationListener> weakReferenceLocation = new WeakReference<MapLocationListener>(rangeCallback);
		WeakReference<MapCameraListener> weakReferenceCallback = new WeakReference<MapCameraListener>(callback);
		
		this.context = weakReferenceContext.get();
		this.callback = weakReferenceCallback.get();
		this.rangeCallback = weakReferenceLocation.get();

		// Like initWithListeners but without a location client or timeout, so location waits for
		// startLocating.
		if (this.aMap == null) {
			this.aMap = getMap();
			this.aMap.setOnMapTouchListener(new MapTouchListener(this));
			
			if (this.locationListener == null) {
				this.locationListener = new LocationListener2(this);
			}
		}
	}
	
	public void stopLocating() {
        if (this.locationClient != null) {
        	locationClient.stopLocation();
        	locationClient.onDestroy();
        }
        // Nulling both makes the next startLocating build a fresh listener and client;
        // locationPending is left unchanged.
        this.locationListener = null;
        this.locationClient = null;
	}
	
	/** initWithListeners, under the name some screens call. */
	public void init(Context context, Bundle savedInstanceState, MapCameraListener callback, MapLocationListener rangeCallback) {
		initWithListeners(context, savedInstanceState, callback, rangeCallback);
	}

	/** bindListeners, under the name some screens call. */
	public void init(Context context, MapLocationListener rangeCallback) {
		bindListeners(context, rangeCallback);
	}

	/** startLocating, under the name some screens call. */
	public void startLocation() {
		startLocating();
	}

	/** stopLocating, under the name some screens call. */
	public void stopLocation() {
		stopLocating();
	}

	public void clearMarkers() {
		if (this.aMap != null) {
			// AMap.clear removes every overlay on the map, not only the marker from showMarker.
			this.aMap.clear();
		}
	}
	
	public void release() {
		// Stops and destroys location, clears the map and drops both callbacks; the map instance
		// itself is kept.
		this.stopLocating();

		if (this.aMap != null) {
			this.aMap.clear();
		}

        this.callback = null;
        this.rangeCallback = null;
	}
}
