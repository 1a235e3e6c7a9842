/*
 * Lists entries for the user to pick one, then returns its code to the caller with result code
 * 100. onCreate turns the latitude and longitude extras, given in millionths of a degree, into a
 * LatLng, then sets up the title and list and submits the list request through ListLoadCallback.
 * loadEntity and loadEntities send one request per code, and each callback carries its code.
 * onItemClick maps a row position straight into entityCodes, so that list must keep the same order
 * as the adapter's rows.
 */
package com.cytanix.app.circle.circlework.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class PatrolGirdListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private RelativeLayout noDataLayout;
	private TextView noDataText;
	private ListView listView;
	private LatLng location;
	boolean isJoin;
	GridListAdapter adapter;
	
	ArrayList entityCodes = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_list);
		long curLatitude = getIntent().getLongExtra("latitude", 0);
		long curLongitude = getIntent().getLongExtra("longitude", 0);
		// Dividing by the double 10^6 gives degrees; for example, a latitude extra of 39904200
		// becomes 39.9042. Missing extras give 0, 0.
		location = new LatLng(
				curLatitude / (Math.pow(10, 6)),
				curLongitude / (Math.pow(10, 6)));;
		isJoin = getIntent().getBooleanExtra("isjoin", false);
		TextView titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText("请选择");
		findViewById(R.id.patrol_shop_iv).setVisibility(View.VISIBLE);
		// The address text is hidden here, so the 101 path in onClick has no visible trigger on
		// this screen.
		findViewById(R.id.patrol_address_tv).setVisibility(View.GONE);
		findViewById(R.id.patrol_area_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rly);
		noDataText = (TextView) findViewById(R.id.nodata1_tv);
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter = new GridListAdapter(this);
		listView.setAdapter(adapter);
		// The list is loaded with occupation value 2.
		loadList(2);
	}

	private void loadList(int occupation) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, occupation);
		data.put(-30439, 2l);
		CytanixApp.getEngineLoader().submit(1, 2228233, data, new ListLoadCallback(this));
	}
	
	void loadEntity(final long entityCode) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, 2l);
		data.put(368, entityCode);
		// EntityDetailCallback is given the code, so each reply can be tied to the entity it was
		// asked for.
		CytanixApp.getEngineLoader().submit(2, 2228234, data, new EntityDetailCallback(this, entityCode));
	}
	
	/**
	 * Each element must be a boxed Long. Any other element fails the cast with a
	 * ClassCastException partway through, after earlier requests have already gone out.
	 */
	void loadEntities(ArrayList entityCodes) {
		for (Object entityCode : entityCodes) {
			CytanixMap data = new CytanixMap();
			data.put(-30442, 4l);
			data.put(368, ((Long) entityCode).longValue());
			CytanixApp.getEngineLoader().submit(0, 2228245, data, new EntityLoadCallback(this, (Long) entityCode));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				this.finish();
				break;
			case R.id.patrol_address_tv:
				Intent data = new Intent();
				setResult(101, data);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position past the end of entityCodes throws, so rows shown must never outnumber stored
		// codes.
		long entityCode = (Long) entityCodes.get(position);
		Intent data = new Intent();
		data.putExtra("key_entity_code", entityCode);
		// Result 100 means an entity was picked; 101 is the separate address result.
		setResult(100, data);
		finish();
	}
}
