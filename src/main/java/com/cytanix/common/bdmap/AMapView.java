/*
 * Wraps the AMap map view with a location lifecycle. An init method creates the map, a geocoder
 * and a location client that reports to AMapLocationReceiver every 2000 ms, and arms a 12-second
 * LocationTimeoutTask on timeoutHandler. Fixes and reverse-geocode results reach mapCallback and
 * locationCallback, either directly or through GeocodeRunnable and locationHandler. The
 * package-private fields lastLocation, locating, mapCallback, locationCallback and locationHandler
 * are state shared with those helper classes. initMap or initMapWithClick must run before
 * regeocode, addMarker or startLocating, and release ends the cycle.
 */
package com.cytanix.common.bdmap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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
import com.cytanix.app.R;

import java.lang.ref.WeakReference;

public class AMapView extends MapView {

	private Context context; //global context
	
	/**
	 * Latest fix from AMapLocationReceiver; null means no fix yet, which is the case
	 * LocationTimeoutTask reports. startLocating clears it.
	 */
	AMapLocation lastLocation;
	/**
	 * Set when a timeout is armed and cleared when LocationTimeoutTask runs; startLocating posts a
	 * new timeout only while this is false.
	 */
	boolean locating; // is locating
	
	MapViewCallback mapCallback; // callback for implements
	LocationCallback locationCallback; // callback for implements
	private MapClickCallback clickCallback;
	
	private AMapLocationReceiver locationListener; // location bdmap listener
	/**
	 * Created with the default constructor, so timeout tasks run on the looper of the thread that
	 * built the view.
	 */
	private Handler timeoutHandler = new Handler();
	private AMapLocationClient locationManager = null; // location service

	private GeocodeSearch geocoder; // ask prop(desc,text for place) to server for single location 
	
	private AMap aMap; // amap object, for directly operate on the map
	
	/**
	 * Marker from the latest addMarker call; earlier markers stay on the map until clearMarkers or
	 * release.
	 */
	Marker marker;
	
	/**
	 * Set once a screenshot is requested; while it is true, takeScreenShot does nothing.
	 */
	private boolean screenShotting;
	
	Handler locationHandler;
	{ 
		locationHandler = new LocationHandler(this);
	} 
	
	public static String orEmpty(String text) {
		return text == null ? "" : text;
	}
	
	/**
	 * Writes the marker's title into the TextView with the given id inside view, at size 15; a
	 * null title empties the text and leaves the size as inflated. view must contain that id.
	 */
	public static void fillMarkerTitle(Marker marker, View view, int title) {

		String titleStr = marker.getTitle();

		TextView titleUi = ((TextView) view.findViewById(title));
		
		if (titleStr != null) {
			titleUi.setTextSize(15);
			titleUi.setText(titleStr);
		} else {
			titleUi.setText("");
		}
	}

	public AMapView(Context context) {
		super(context);
	}

	public AMapView(Context context, AMapOptions options) {
		super(context, options);
	}

	public AMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final AMap getAMap() {
		return aMap;
	}

	/**
	 * Shows one fixed point. The camera is centred and set to zoom 18, and the info-window adapter
	 * installed, only on the first call, while aMap is still null. Every call adds another marker.
	 */
	public final void showLocation(Context context, Bundle savedInstanceState, 
			final double latitude, final double longitude, final String address, float zoom,
			final int MAKERS_ICON, final int INFO_WINDOW_LAYOUT, final int TITLE_UI, final int SNIPPET_UI) {
		onCreate(savedInstanceState);
		LatLng coordinate = new LatLng(latitude, longitude);
		if (aMap == null) {
			aMap = getMap();
			aMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
			aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this, context, INFO_WINDOW_LAYOUT, TITLE_UI, SNIPPET_UI, MAKERS_ICON));
		}
		addMarker(coordinate, address, MAKERS_ICON);
	}
	
	/** init the view, should be called on functions:<br />
	 * {@link Activity#onCreate(Bundle)} and<br />
	 * {@link Fragment#onCreateView(android.view.LayoutInflater, ViewGroup, Bundle)}
	 */
	public final void initMap(Context context, Bundle savedInstanceState, MapViewCallback mapCallback, LocationCallback locationCallback) {
		onCreate(savedInstanceState); // *** important, call the map save facilities
		
		WeakReference<Context> contextRef = new WeakReference<Context>(context);
		WeakReference<LocationCallback> locationCallbackRef = new WeakReference<LocationCallback>(locationCallback);
		WeakReference<MapViewCallback> mapCallbackRef = new WeakReference<MapViewCallback>(mapCallback);

		this.context = contextRef.get();
		this.mapCallback = mapCallbackRef.get();
		this.locationCallback = locationCallbackRef.get();;

		// A new geocoder is made on every call, even when the map already exists; its answers
		// reach mapCallback.onRegeocodeResult through GeocodeSearchListener.
		geocoder = new GeocodeSearch(this.context);
		geocoder.setOnGeocodeSearchListener(new GeocodeSearchListener(this));
		
		// The map, receiver, client and timeout are set up once per view; a later init call only
		// refreshes the context, callbacks and geocoder.
		if (aMap == null) {
			aMap = getMap();
			
			// Touching the map installs the camera listener, so camera callbacks begin only after
			// the first touch.
			aMap.setOnMapTouchListener(new MapTouchListener(this));

			// The receiver must exist before startClient, which registers it with the client.
			if (locationListener == null) {
				locationListener = new AMapLocationReceiver(this);
			}

			if(locationManager==null){
				// Updates at most every 2000 ms.
				locationManager = startClient(contextRef.get());
			}
			
			locating = true;
			
			// give up locating after 12 seconds without a result
			timeoutHandler.postDelayed(new LocationTimeoutTask(this), 12000L);
		}
	}
	
	/** init the view, should be called on functions:<br />
	 * {@link Activity#onCreate(Bundle)} and<br />
	 * {@link Fragment#onCreateView(android.view.LayoutInflater, ViewGroup, Bundle)}
	 */
	public final void initMapWithClick(Context context, Bundle savedInstanceState, 
			MapViewCallback mapCallback, LocationCallback locationCallback, MapClickCallback clickCallback,
			final int INFO_WINDOW_LAYOUT, final int TITLE_UI, final int SNIPPET_UI, final int MAKERS_ICON) {
		onCreate(savedInstanceState); // *** important, call the map save facilities
		
		WeakReference<Context> contextRef = new WeakReference<Context>(context);
		WeakReference<LocationCallback> locationCallbackRef = new WeakReference<LocationCallback>(locationCallback);
		WeakReference<MapViewCallback> mapCallbackRef = new WeakReference<MapViewCallback>(mapCallback);

		this.context = contextRef.get();
		this.mapCallback = mapCallbackRef.get();
		this.locationCallback = locationCallbackRef.get();;

		geocoder = new GeocodeSearch(this.context);
		geocoder.setOnGeocodeSearchListener(new GeocodeSearchListener(this));
		
		// Unlike initMap, no touch listener is set here, so camera callbacks need an explicit
		// setCameraListener call.
		if (aMap == null) {
			aMap = getMap();
			
			if (locationListener == null) {
				locationListener = new AMapLocationReceiver(this);
			}

			if(locationManager==null){
				locationManager = startClient(contextRef.get());
			}
			
			locating = true;
			
			// give up locating after 12 seconds without a result
			timeoutHandler.postDelayed(new LocationTimeoutTask(this), 12000L);
		}

		/*------------------------------------extern(public)------------------------------------*/
		this.clickCallback = clickCallback;
		// These run on every call, replacing any earlier click listener and info-window adapter.
		aMap.setOnMapClickListener(new MapClickListener(this, clickCallback));
		aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this, context, R.layout.chat_amap_custom_info_contents, R.id.title, R.id.snippet, R.drawable.fishmap_location_map_ic));
	}
	
	/** add the location call back listener
	 */
	
	public final void attachLocationCallback(Context context, LocationCallback locationCallback) {
		WeakReference<Context> contextRef = new WeakReference<Context>(context);
		WeakReference<LocationCallback> locationCallbackRef = new WeakReference<LocationCallback>(locationCallback);

		this.context = contextRef.get();
		this.locationCallback = locationCallbackRef.get();;

		if (locationListener == null) {
			locationListener = new AMapLocationReceiver(this);
		}
	}

	/**
	 * Adds a draggable marker with the given title and icon resource, then opens its info window
	 * at once, which MapInfoWindowAdapter renders. aMap must already be set.
	 */
	public final void addMarker(LatLng cor, String descTitle, int markerId){
		marker = aMap.addMarker((new MarkerOptions()).snippet("222").position(cor).title(descTitle)
				.icon(BitmapDescriptorFactory.fromResource(markerId)).draggable(true)); 
		marker.showInfoWindow();
	}
	
	/**
	 * Requests the address within 10 metres of the point, in AMap coordinates; the answer arrives
	 * asynchronously through GeocodeSearchListener.
	 */
	public final void regeocode(LatLonPoint latLonPoint){
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, "autonavi");
		geocoder.getFromLocationAsyn(query);
	}
	
	public final void takeScreenShot(String dirPath, String fileName){
		if(aMap != null && !screenShotting){
			screenShotting = true;
			aMap.getMapScreenShot(new MapScreenShotListener(this, dirPath, fileName));
		}
	}
	
	/**
	 * Each call installs a new MapCameraListener, replacing the previous one; that listener calls
	 * mapCallback without a null check.
	 */
	public final void setCameraListener(){
		if(aMap != null){
			aMap.setOnCameraChangeListener(new MapCameraListener(this));
		}
	}
	
	/** a location client that reports to locationListener at most every 2000 ms, started */
	private AMapLocationClient startClient(Context context) {
		AMapLocationClient client = new AMapLocationClient(context);
		client.setLocationListener(locationListener);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setInterval(2000);
		client.setLocationOption(option);
		client.startLocation();
		return client;
	}

	/** start locating and arm the location timeout if it is not running yet
	 */
	
	public final void startLocating() {
		// A timeout is re-armed only when none is pending, so repeated calls do not stack
		// timeouts.
		if(!locating){
			locating = true;
			timeoutHandler.postDelayed(new LocationTimeoutTask(this), 12000L);
		}
		
		// Clearing the old fix means a pending timeout reports failure unless a new fix arrives.
		if (lastLocation != null) lastLocation = null;

		if (locationListener == null) {
			locationListener = new AMapLocationReceiver(this);
		}

		if(locationManager == null){
			// Uses the stored context, so an init method or attachLocationCallback must run first.
			locationManager = startClient(context);
		}
	}
	
	/** stop location updates and drop the location manager
	 */
	
	public final void stopLocating() {
		// The client is stopped and destroyed; dropping the receiver as well lets startLocating
		// build both again.
		if (null != locationManager) {
			locationManager.stopLocation();
			locationManager.onDestroy();
		}

		locationListener = null;
		locationManager = null;
	}
	
	// remove all map overlay tips
	
	public final void clearMarkers() {
		if (aMap != null) {
			aMap.clear();
		}
	}
	
	/**
	 * Clears the map, strips optional fields from the last fix, detaches both callbacks and stops
	 * locating. A pending LocationTimeoutTask stays posted; if it runs while lastLocation is null,
	 * it skips the cleared mapCallback and only calls stopLocating again.
	 */
	public final void release() {
		if (aMap != null) {
			aMap.clear();
		}
		
		if (lastLocation != null) lastLocation.removeAccuracy();
		if (lastLocation != null) lastLocation.removeAltitude();
		if (lastLocation != null) lastLocation.removeBearing();
		if (lastLocation != null) lastLocation.removeSpeed();

		mapCallback = null;
		locationCallback = null;
		
		stopLocating();
	}
}
