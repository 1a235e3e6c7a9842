package com.cytanix.app.chat.media.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationData;

/**
 * Shows one place on the map: "double_lat" and "double_lng" in degrees, marked with "addressName".
 */
public class FixedMapActivity extends BaseActivity2 {

	private AMapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixed_map);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("位置");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		MapLocationData place = new MapLocationData();
		place.latitude = getIntent().getDoubleExtra("double_lat", 0);
		place.longitude = getIntent().getDoubleExtra("double_lng", 0);
		place.title = getIntent().getStringExtra("addressName");
		place.zoom = 16;
		place.iconRes = R.drawable.location_marker;
		mapView = (AMapView) findViewById(R.id.map_view);
		mapView.setupMap(this, savedInstanceState, place);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mapView.release();
		mapView.onDestroy();
		super.onDestroy();
	}
}
