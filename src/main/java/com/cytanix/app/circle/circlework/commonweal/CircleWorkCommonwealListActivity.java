/*
 * Lists entities near the device. onCreate builds the list and its adapter, then starts locating
 * through an AMapView bound to this activity. The first location fix stops locating and either
 * loads page 1 of nearby entities directly or, when the issuer code is of type 2, first requests
 * account info and hands the coordinates to AccountInfoListener. Results arrive through
 * NearbyEntityListener, and a tap on a row opens the detail screen for the entity stored at that
 * position in maps.
 */
package com.cytanix.app.circle.circlework.commonweal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.EntityIssuer;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.CircleWorkEntityDetailActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;

import java.util.ArrayList;

/** 附近社区搜索 */
public class CircleWorkCommonwealListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, MapLocationListener {

	private ListView listView;

	CommonwealAdapter adapter;

	ArrayList items = new ArrayList<CytanixMap>();
	/**
	 * onItemClick indexes this list by the tapped row position, so row n opens the entity in entry
	 * n.
	 */
	ArrayList maps = new ArrayList();

	private AMapView mapView;

	/**
	 * Last location fix received, kept after locating stops.
	 */
	LatLng latLng;

	EditText searchEt;

	/**
	 * Coordinates are sent as integer millionths of a degree, truncated toward zero, e.g. latitude
	 * 31.2304 becomes 31230400; the page number is 1-based, as the first load uses 1.
	 */
	final void loadNearby(double latitude, double longitude, int page) {
		CytanixMap map = new CytanixMap();
		map.put(177, (long) (longitude * 1E6));
		map.put(178, (long) (latitude * 1E6));
		map.put(176, 1L);
		map.put(801, page);
		CytanixApp.getEngineLoader().submit(3, 2228249, map, new NearbyEntityListener(this));
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			latLng = new LatLng(lat, lng);
			// Locating stops on the first fix, so each start of locating triggers at most one
			// load.
			mapView.stopLocating();

			long personCode = mApplication.getEntityIssuer().code;
			int type = CodeUtil.getType(personCode);
			// For issuers of type 2, account info is requested first and its listener receives the
			// coordinates; other issuers load nearby entities at once.
			if (type == 2) {
				CytanixString cytanixString = CytanixApp.getInfoLoader().getCytanixString(personCode);
				CytanixMap request = new CytanixMap();
				request.put(48, personCode);
				request.put(-30432, 4L);
				CytanixApp.getEngineLoader().submit(0, 131084, request, new AccountInfoListener(this, cytanixString, lat, lng));
			} else {
				loadNearby(lat, lng, 1);// 加载第一页的数据
			}
		}
	}

	@Override
	public void onLocationFailed(AMapLocation location) {
		toast("定位失败");
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the screen is destroyed; the null check covers a destroy
		// before onCreate created the map view.
		if (mapView != null) {
			mapView.stopLocating();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_commonweal_list);

		// The title depends on the "CycleType" extra, which defaults to 2; other values keep the
		// layout's title.
		switch (getIntent().getIntExtra("CycleType", 2)) {
		case 2:
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(mApplication.getEntityIssuer().commonwealName);
			break;
		case 3:
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("附近社区");
			break;
		default:
			break;
		}

		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);

		adapter = new CommonwealAdapter(this);
		listView.setAdapter(adapter);

		// The map view is created in code only to get locating, and this activity receives both
		// its location and failure callbacks.
		mapView = new AMapView(this);
		mapView.bindListeners(this, this);
		mapView.startLocating();

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		searchEt = (EditText) findViewById(R.id.search_et);
		searchEt.setOnKeyListener(new SearchKeyListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The entity code is read from the maps entry, not the adapter; SINGLE_TOP keeps an
		// already-top detail screen from being stacked again.
		long entityCode = ((CytanixMap) maps.get(position)).getLong(50);
		Intent intent = new Intent(this, CircleWorkEntityDetailActivity.class);
		intent.putExtra("key_entity_code", entityCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
