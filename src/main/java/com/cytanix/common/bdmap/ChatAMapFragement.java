/*
 * Abstract fragment that shows an AMapView for picking a location and reports it to the hosting
 * activity, which must implement MapPanel. Subclasses set the layout and view ids in initMapViews,
 * which onCreate calls before onCreateView inflates them. The first fix moves the camera, shows
 * the address and stops locating. After that, each finished camera move reverse-geocodes the new
 * centre, and the result updates addressText and the host, falling back to ReverseGeocodeTask on a
 * new thread. It also forwards map lifecycle calls and writes screenshots as PNG files.
 */
package com.cytanix.common.bdmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.common.image.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

public abstract class ChatAMapFragement extends SupportMapFragment implements MapViewCallback, LocationCallback {
	
	/*------------------------------------extern(public)------------------------------------*/
	
	protected int layoutId;
	/**
	 * Ids set by the subclass in initMapViews; onCreateView reads layoutId, addressTextId and
	 * mapViewId, and the root view of layoutId must be a LinearLayout.
	 */
	protected int addressTextId;
	protected int locationIconId;
	protected int mapViewId;

	protected int markerIconId;
	protected int markerTitleId;
	protected int markerSnippetId;
	
	protected MapPanel host;
	
	public AMapView mapView;
	
	TextView addressText;
	String address;
	
	/*------------------------------------attach(private)------------------------------------*/
	
	private final String tag = "ChatAMapFragement";
	
	/**
	 * Ensures the centre overlay is added only once, on the first fix outside the GMap branch.
	 */
	boolean cardAdded = false;
	
	private float zoom = 18;
	
	/**
	 * Current centre: the latest fix, or the camera target after a move. ReverseGeocodeTask
	 * receives these values.
	 */
	double latitude;
	double longitude;

	/*----------------------------------------init views----------------------------------------*/
	
	protected abstract void initMapViews();
	
	@Override @SuppressWarnings("unchecked")
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast throws ClassCastException when the activity does not implement MapPanel.
		WeakReference<MapPanel> hostRef = new WeakReference<MapPanel>((MapPanel)(activity));
		
		host = hostRef.get();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before onCreateView, so the subclass ids are set when the layout is inflated.
		initMapViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		LinearLayout parent = (LinearLayout) inflater.inflate(layoutId, container, false);

		addressText = (TextView) parent.findViewById(addressTextId);
		addressText.setOnClickListener(addressClickListener);
		
		mapView = (AMapView) parent.findViewById(mapViewId);
		// The fragment serves as both map and location callback; the map stays hidden until the
		// first fix arrives.
		mapView.initMap(getActivity().getApplicationContext(), savedInstanceState, this, this);
		mapView.setVisibility(View.GONE);
		
		return parent;
	}
	
	protected void onCoordinateChanged(double latlng, double lnglng) {}
	protected void onAddressResolved() {}
	protected void resetLocation() {}
	
	/**
	 * A tap on the address text retries by reverse-geocoding the current camera centre.
	 */
	private View.OnClickListener addressClickListener = new RetryClickListener(this);

	/*----------------------------------------between host----------------------------------------*/
	
	Handler handler = new AddressMessageHandler(this);

	/*----------------------------------------different type locating callback----------------------------------------*/
	
	@Override
	public final void onLocationChanged(AMapLocation amapLocation) {
		// A null fix is ignored here; failures arrive through onLocationFailed.
		if (amapLocation != null) {
			String desc = "";
			String mapType = "";

			Bundle bundle = amapLocation.getExtras();
			
			latitude = amapLocation.getLatitude();
			longitude = amapLocation.getLongitude();

			if (bundle != null) {
				desc = bundle.getString("desc");
				mapType = bundle.getString("mapType");
			}

			new Random().nextInt();

			// mapType is GMap only for fixes that GeocodeRunnable resolved. Those skip the camera
			// and overlay work and just pass the coordinates and address to the subclass hooks.
			if (mapType != null && mapType.equals("GMap")) {
				
				onCoordinateChanged(latitude, longitude);
				onAddressResolved();
				mapView.stopLocating();
				
			} else {
				
				resetLocation();
				
				// The overlay is added once the map view has a non-zero size; the listener removes
				// itself on the first such layout pass.
				if (!cardAdded){
					final Activity activity = getActivity();
					if(activity != null){
						cardAdded = true;
						mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override @SuppressWarnings("deprecation")
							public void onGlobalLayout() {
								if (mapView.getWidth() == 0 || mapView.getHeight() == 0) return;
								mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								// The overlay takes the map view's size once it has been laid out.
								View centerCard = new CenterMarkerView(activity.getApplicationContext(), locationIconId);
								activity.getWindow().addContentView(centerCard, 
										new ViewGroup.LayoutParams(mapView.getWidth(), mapView.getHeight()));  
							}
						});
					}
				}

				// Spaces are removed and a fixed suffix is appended; for example, a desc of "A B"
				// becomes "AB" followed by the suffix.
				address = desc.replace(" ", "") + "附近";
				
				// Stage values set in this class: 1 when an address is set, 2 during a camera
				// move, 3 on failure.
				host.setStage(1);
				host.setCoordinates(latitude, longitude);
				host.setAddress(address);
				
				addressText.setText(address);
				addressText.setVisibility(View.VISIBLE);
				
				mapView.setVisibility(View.VISIBLE);
				// Stopping right after the camera move means only the first fix is used; later
				// centres come from camera moves.
				mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
				mapView.stopLocating();
			}
		}
	}

	/*----------------------------------------different type regeocode callback----------------------------------------*/

	@Override
	public final void onCameraChange(CameraPosition cameraPosition) {
		// Called repeatedly during a move, but only once MapCameraListener is installed.
		host.setStage(2);
		host.setZoom(cameraPosition.zoom);
	}
	
	@Override
	public final void onRegeocodeResult(RegeocodeResult result) {
		
		String locationCity  = "";

		String resultText = "result:" + result;

		// A null result, or a blank formatted address, falls back to ReverseGeocodeTask with the
		// current centre; a null formatted address changes nothing.
		if (result != null) {
			String desc = result.getRegeocodeAddress().getFormatAddress();

			if (desc != null) {
				locationCity = result.getRegeocodeAddress().getCity().trim();

				String descText = "onLocationChanged desc:" + desc + ",locationCity:" + locationCity;

				if (desc.trim().equals("")) {

					// overwritten by google
					new Thread(new ReverseGeocodeTask(this, latitude, longitude)).start();

				} else {
					
					// Unlike the fix path, spaces in desc are kept here.
					address = desc + "附近";

					addressText.setText(address);
					addressText.setVisibility(View.VISIBLE);

					host.setStage(1);
					host.setAddress(address);
					host.setVisibleState(1);
				}
			}
		} else {

			// overwritten by google
			new Thread(new ReverseGeocodeTask(this, latitude, longitude)).start();
		}
	}

	@Override
	public final void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Placeholder text that stays until onRegeocodeResult or ReverseGeocodeTask replaces it.
		addressText.setText("获取位置中..");
		
		// The camera target becomes the centre used by a later ReverseGeocodeTask fallback.
		this.latitude = cameraPosition.target.latitude;
		this.longitude = cameraPosition.target.longitude;

		host.setCoordinates(latitude, longitude);
		host.setVisibleState(1);

		mapView.regeocode(new LatLonPoint(latitude, longitude));

		final String zoomLevel = "zoom:" + cameraPosition.zoom;
	}
	
	@Override
	public final void onLocationFailed() {
		// Reached when AMapLocationReceiver gets a null fix; the text set here stays until a tap
		// on addressText triggers RetryClickListener.
		resetLocation();
		host.setStage(3);
		addressText.setText("获取失败，点击重新获取");
	}

	/*----------------------------------------related system life cycle callback----------------------------------------*/
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// release runs before the map view's own onDestroy, so location updates stop first.
		resetLocation();
		
		mapView.release();
		mapView.onDestroy();
	}
	
    @Override
    public void onPause() {
		// The AMapView inflated from the layout needs these lifecycle calls forwarded by hand.
		mapView.onPause();
        super.onPause();
    }
    
	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	/*------------------------------------screenshot callback------------------------------------*/
	
	@Override
	public void saveScreenShot(Bitmap bitmap, String dirPath, String fileName) {
		String screenDest = dirPath + fileName + "png";

		String shotText = "onMapScreenShot, screenDest:" + screenDest + ", bitmap:" + bitmap;

		if (bitmap != null) {
			
			bitmap = BitmapUtil.cropBitmap(bitmap, 480, 240, false);
			
			FileOutputStream out = null;
			
			File screenFile = new File(screenDest);
			File screenPath = screenFile.getParentFile();
			// Creates any missing parent directories; screenDest must have a parent path, or
			// getParentFile returns null.
			screenPath.mkdirs();
			
			try {
				out = new FileOutputStream(screenFile);
				// PNG is lossless, so the quality value 40 does not change the output.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
					out.flush();
				}
			} catch (Exception e) {
				String errorText = "Exception:" + e;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The cropped bitmap is recycled whether or not the write succeeded.
				if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			}
		}
	};
}
