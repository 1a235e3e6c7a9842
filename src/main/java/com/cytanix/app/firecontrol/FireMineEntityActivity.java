/*
 * Shows the user's groups by adding MineGroupFragment into fragment_rlyt under an organisation
 * title. It also starts a map location lookup with this activity as the listener. The first fix is
 * stored in location and stops further locating, and a null result only shows a toast.
 */
package com.cytanix.app.firecontrol;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;

public class FireMineEntityActivity extends BaseActivity2 implements MapLocationListener{

	private AMapView mapView;
	
	/**
	 * Stays null until the first location result that isn't null arrives.
	 */
	LatLng location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_select);
		initMap();
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("组织");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		MineGroupFragment mineFragment = new MineGroupFragment(this);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ta = fm.beginTransaction();
		ta.add(R.id.fragment_rlyt, mineFragment);
		ta.commit();
	}
	
	private void initMap(){
		mapView = new AMapView(this);
		// This activity is bound as the location listener.
		mapView.bindListeners(this, this);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (null != aMapLocation) {
			double latitude = aMapLocation.getLatitude();
			double longitude = aMapLocation.getLongitude();
			
			location = new LatLng(latitude, longitude);
			
			// Locating stops after the first fix, so later updates don't overwrite location.
			mapView.stopLocating();
		} else {
			toast("获取定位信息失败");
		}
	}

	@Override
	public void onLocationFailed(AMapLocation aMapLocation) {
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
