/*
 * Lets the user join devices under the entity code from the launching intent, using either a
 * device list passed in the intent or the current location. initList picks the path. A non-empty
 * list goes to the CupboardLoader, whose LoaderCallback receives this activity. Otherwise locating
 * starts, and the first non-null fix is stored in latLng, locating stops and submitDevice sends
 * the coordinates with SubmitCallback. The empty-state button reruns initList. onDestroy stops
 * locating and releases the adapter, the loader and the item cache.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.cupboard.CupboardLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;

import java.util.ArrayList;

public class FireDeviceActivity extends BaseActivity2 implements MapLocationListener {

	private AMapView mapView;
	private ListView listView;
	
	DeviceAdapter adapter;
	ArrayList deviceList;
	LatLng latLng;
	
	CupboardLoader deviceLoader;
	
	long entityCode;
	
	/**
	 * Cleared and set to null in onDestroy; it is never read in this class.
	 */
	LongSparseArray itemCache = new LongSparseArray();
	
	private void initTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("加入");
		findViewById(R.id.nodata_btn).setOnClickListener(this);
	}

	 // 显示列表
    void showList(boolean isShow) {
        // Shows exactly one of the two views: the empty-state layout or the list.
        if (isShow) {
            findViewById(R.id.nodata_llyt).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nodata_llyt).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
    
    private void initMap() {
    	// The map view is built in code instead of being found in the layout, and it takes this
    	// activity in both roles passed to bindListeners.
    	mapView = new AMapView(this);
    	mapView.bindListeners(this, this);
    }
    
    private void initList() {
        // Each call creates a new adapter and item click listener, so a retry from the empty-state
        // button replaces both.
        listView = (ListView) findViewById(R.id.entity_lv);
        adapter = new DeviceAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        // A null or empty list falls through to locating. The submit then happens in
        // onLocationChanged once a fix arrives.
        if (deviceList != null && deviceList.size() >= 1) {
        	deviceLoader.load(deviceList);
		} else {
			mapView.startLocating();
		}
    }
    
    private void submitDevice() {
		CytanixMap map = new CytanixMap();
		map.put(801, 6L);
		// Degrees become fixed-point integers scaled by 10^6, and the long cast drops the
		// remainder. For example, 30.1234567 becomes 30123456. FireDeviceEditActivity divides by
		// the same 10^6 to get degrees back.
		map.put(178, (long)(latLng.latitude * Math.pow(10, 6))); //纬度
		map.put(177, (long) (latLng.longitude * Math.pow(10, 6))); //经度
		map.put(176, 100000 * 1L);
		map.put(660, 128L);
		// Reads latLng without a null check. It is reached only from onLocationChanged, after
		// latLng has been assigned.
		submit(2, 2228249, map, new SubmitCallback(this));
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			double lat = aLocation.getLatitude();
			double lng = aLocation.getLongitude();
			// latLng must be set before submitDevice runs, because submitDevice reads it.
			latLng = new LatLng(lat, lng);
			mapView.stopLocating();
			submitDevice();
		} else {
			// A null location only shows a toast. Locating is not stopped on this path.
			toast("获取定位信息失败");
		}
	}
	
	@Override
	public void onLocationFailed(AMapLocation aLocation) {
		
	}

	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finish();
            break;
            
		case R.id.nodata_btn:
			initList();
			break;
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		entityCode = intent.getLongExtra("entityCode", 0);
		// Null when "listdata" is absent. initList treats null the same as an empty list.
		deviceList = (ArrayList) intent.getSerializableExtra("listdata");
		
		setContentView(R.layout.activity_fire_device);
		initMap();
		initTitleBar();
		// initList runs here, and again from the empty-state button. It needs both mapView and
		// deviceLoader already created.
		deviceLoader = new CupboardLoader(new LoaderCallback(this)); 
		initList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mapView is set to null after stopping. Any later use must check it first.
		if (mapView != null) {
        	mapView.stopLocating();
        	mapView = null;
		}
        if (adapter != null) {
        	adapter.release();
        	adapter = null;
        }
		if(deviceLoader != null) {
			deviceLoader.release();
		}
        if(itemCache != null) {
        	itemCache.clear();
        	itemCache = null;
        }
	}
}
