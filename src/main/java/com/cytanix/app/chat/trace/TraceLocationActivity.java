/*
 * Shows where members of a chat room are on a map, along with a marker for the device's own
 * position. onCreate reads the intent extras and saved state, then loadTrace asks TraceHelper for
 * the room's members with TraceMembersCallback. initMap, when called, sets up the map view with
 * this activity as listener and adapter, and posts locateTask. Each member marker carries the
 * account in its snippet and "lat_lng" in its title. getInfoWindow inflates a view for the marker
 * and stores its address TextView under that title, then reverse-geocodes the point so
 * onRegeocodeSearched can fill in the address. The lifecycle methods pass through to the map view,
 * and onDestroy removes the pending task.
 */
package com.cytanix.app.chat.trace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.GeocodeCallback;
import com.cytanix.app.widgets.map.MapCameraListener;
import com.cytanix.app.widgets.map.MapLocationListener;

import java.util.HashMap;

/**
 * 轨迹道标页处理类
 *
 */
public class TraceLocationActivity extends BaseActivity2 implements InfoWindowAdapter,
        OnInfoWindowClickListener,
        GeocodeCallback,
        MapCameraListener,
        OnMarkerClickListener,
        OnMapLoadedListener,
        MapLocationListener, com.amap.api.maps.AMap.OnCameraChangeListener {

    /**
     * Package-visible and set to null in onDestroy, which is why the lifecycle methods check it
     * for null.
     */
    AMapView mapView;
    TextView timeText;
    private ImageView shareIcon;

    private LinearLayout mapLayout;
    private ImageView locateIcon;

    private long entityCode;
    /**
     * Used to scope the trace load and the member-name lookup in bindMarkerView.
     */
    private long roomCode;
    private long taskCode;
    /**
     * Latest location fix; both stay 0 until onLocationChanged gets one.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept from onCreate so initMap can later hand it to mapView.init.
     */
    private Bundle savedState;

    /**
     * Created in initMap, so it is null before that and onDestroy checks for null.
     */
    Handler handler;

    boolean followLocation = false;
    /**
     * Zoom used whenever the camera is centered on a fix.
     */
    float zoomLevel = 19;           // 缩放级别
    /**
     * When true, addLocationMarker adds nothing and locationMarker stays null.
     */
    private boolean markersHidden = false; // 是否隐藏地图标记
    private Marker locationMarker;

    /**
     * Created once with the activity, so the same instance is both posted and removed.
     */
    private Runnable locateTask = new LocateTask(this);

    boolean autoLocate = true;

    /**
     * Raw map from a "lat_lng" title string to the address TextView in that marker's info window.
     */
    private HashMap addressViews = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_route_history);

        savedState = savedInstanceState;

        // 标题栏初始化
        TextView mTitle = (TextView) findViewById(R.id.app_common_bar_title_tv);
        mTitle.setText("查看位置");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        findViewById(R.id.iv_location).setOnClickListener(this);

        shareIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        shareIcon.setImageResource(R.drawable.ic_titlebar_share);
        shareIcon.setVisibility(View.GONE);
        mapLayout = (LinearLayout) findViewById(R.id.llyt_map);
        timeText = (TextView) findViewById(R.id.chat_trace_time_tv);

        Intent intent = getIntent();
        // Each missing extra reads as 0.
        entityCode = intent.getLongExtra("EntityCode", 0);
        roomCode = intent.getLongExtra("room", 0);
        taskCode = intent.getLongExtra("TaskCode", 0);
        mapView = (AMapView) findViewById(R.id.chat_map_mapview);

        locateIcon = (ImageView) findViewById(R.id.iv_location);
        locateIcon.setOnClickListener(this);

        // Only the trace load starts here; map setup happens in initMap.
        loadTrace();
    }

    /**初始化地图*/
    final void initMap() {
        // 转到自己的位置
        locateIcon.setOnClickListener(this);

        // This activity is passed twice as listener objects, along with the bundle kept from
        // onCreate.
        mapView.init(this, savedState, this, this);
        mapView.getAMap().getUiSettings().setZoomPosition(0);
        mapView.getAMap().setInfoWindowAdapter(this);
        mapView.getAMap().setOnMapLoadedListener(this);
        mapView.getAMap().setOnMarkerClickListener(this);
        mapView.setGeocodeCallback(this);

        handler = new Handler();
        // The Handler is bound to the looper of the thread that calls initMap, so locateTask runs
        // there after the current work finishes.
        handler.post(locateTask);
    }

    final void loadTrace() {
        TraceHelper helper = new TraceHelper();
        helper.setParams(roomCode,
                BaseApp.getApplication().getAccountCode());
        helper.load(0, new TraceMembersCallback(this));
    }

    /**
     * 添加定位悬浮标记
     */
    private void addLocationMarker(double latitude, double longitude) {

        // When markers are hidden, onLocationChanged later finds locationMarker null and moves
        // nothing.
        if (false == markersHidden) {
            LatLng desPoint = new LatLng(latitude, longitude);

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(desPoint)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.location_marker))
                    .draggable(true);

            locationMarker = mapView.getAMap().addMarker(markerOption);
        }
    }

    /**添加用户位置标记*/
    void addMemberMarker(LatLng latLng, long account) {
        // For example, account 42 at 30.5, 120.1 gives snippet "42" and title "30.5_120.1", which
        // bindMarkerView parses back.
        Marker marker = mapView.getAMap().addMarker(new MarkerOptions()
                .snippet(account + "")
                .title(latLng.latitude + "_" + latLng.longitude)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_patrol_player))
                .draggable(true));
        marker.setPosition(latLng);
        // Showing the info window makes the map ask this adapter for a view, which starts binding
        // and geocoding.
        marker.showInfoWindow();
    }

    @Override
    public void onCameraMoveStarted() {
        // Do nothing
    }

    @Override
    public void onScreenshotCaptured(Bitmap bitmap, String url, String error) {
        // Do nothing
    }

    // ====地图回调监听 Start

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null fixes are ignored, so the map stays as it was.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            // The map container becomes visible on the first good fix.
            mapLayout.setVisibility(View.VISIBLE);
            if (null != locationMarker) {
                locationMarker.setPosition(new LatLng(latitude, longitude));
            }
            mapView.getAMap().moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            new LatLng(latitude, longitude), zoomLevel));
            // Locating stops after one fix, and the locate button starts it again.
            mapView.stopLocating();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (null != result) {
            String address = result.getRegeocodeAddress().getFormatAddress();
            String lat = result.getRegeocodeQuery().getPoint().getLatitude() + "";
            String lng = result.getRegeocodeQuery().getPoint().getLongitude() + "";

            // The key is rebuilt from the query point; since that point came from parsing the
            // title with Double.valueOf, turning the doubles back into strings gives the same
            // "lat_lng" text, and a title with no stored view is skipped.
            TextView contentTv = (TextView) addressViews.get(result.getRegeocodeQuery().getPoint().getLatitude() + "_" + result.getRegeocodeQuery().getPoint().getLongitude());
            if (null != contentTv) {
                contentTv.setText(address);
            }
        }
    }

    @Override
    public void onLocationFailed(AMapLocation location) {
        // Do nothing
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Do nothing
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Do nothing
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        return this.getInfoWindow(marker);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call, so each call binds again and sends a new geocode
        // request.
        View markerView = getLayoutInflater().inflate(R.layout.view_mark_gird, null);
        bindMarkerView(marker, markerView);
        return markerView;
    }

    /**绑定标记数据*/
    public void bindMarkerView(Marker marker, View markerView) {
        TextView mContentTv = (TextView) markerView.findViewById(R.id.content_tv);
        TextView mNameTv = (TextView) markerView.findViewById(R.id.name_tv);
        ImageView mHeadIv = (ImageView) markerView.findViewById(R.id.head_iv);

        // Holds the account as a Long for the head_iv case in onClick; a snippet that is not a
        // whole number throws NumberFormatException.
        mHeadIv.setTag(Long.parseLong(marker.getSnippet()));

        mHeadIv.setOnClickListener(this);

        //获取对应用户的昵称
        CytanixApp
                .getInfoLoader()
                .setMemberName(mNameTv, roomCode, Long.parseLong(marker.getSnippet()), 0.0F);

        //获取对应用户的头像
        CytanixApp
                .getInfoLoader()
                .setIcon(mHeadIv, Long.parseLong(marker.getSnippet()), R.drawable.ic_default);

        // A negative coordinate carries "-" and not "_", so the split still gives exactly two
        // parts.
        String[] arrLatLng = marker.getTitle().split("_");
        double lat = Double.valueOf(arrLatLng[0]);
        double lng = Double.valueOf(arrLatLng[1]);

        // The latest view bound for a title is kept, since that is the one the map shows.
        addressViews.put(marker.getTitle(), mContentTv);
        // The result arrives asynchronously in onRegeocodeSearched, matched by the same key.
        mapView.reverseGeocode(new LatLonPoint(lat, lng));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default click handling in place.
        return false;
    }

    @Override
    public void onMapLoaded() {
        // Uses the fields as they are when the map finishes loading. Before any fix, both are
        // still 0, and onLocationChanged moves the marker to the fix.
        addLocationMarker(latitude, longitude);
    }

    // ====地图回调监听 End

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed before the handler is dropped, so locateTask cannot run after
        // destruction.
        if (null != handler) {
            handler.removeCallbacks(locateTask);
            handler = null;
        }
        if (null != mapView) {
            // The map is torn down before super.onDestroy.
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.iv_location:
                // onLocationChanged stops locating again after the next fix.
                mapView.startLocating();
                break;
            case R.id.head_iv:

                // The tag was set as a Long account in bindMarkerView.
                CreditIconHelper.showDetail((Long) v.getTag());

                break;
            case R.id.app_common_bar_right_iv:
                // The screenshot is requested with null arguments, and onScreenshotCaptured does
                // nothing with the result.
                mapView.captureScreenshot((String) null, (String) null);
                break;
        }
    }
}
