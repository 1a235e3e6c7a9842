/*
 * Map screen for choosing a replacement address. The base class keeps position and address current
 * from map and location events, and confirming returns them to the caller with RESULT_OK. A
 * distance popup anchored to the area selector is toggled from the same click handler.
 */
package com.cytanix.app.fishmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.common.bdmap.AMapView;

public class FishMapEntityResetActivity extends NetMapBaseActivity {

	private DistancePopup popup;

	TextView nameText;
	ImageView headImage;
	View popupView;
	TextView areaText;
	/**
	 * When positive, each map click redraws the radius at this level; 0 skips it.
	 */
	int zoomLevel2;
	/**
	 * Returned unchanged as the bFlag extra on confirm.
	 */
	int flag;
	/**
	 * 当前位置
	 */
	private LatLng location;

	@Override
	public final void onLocationChanged(AMapLocation ziMapLocation) {
		super.onLocationChanged(ziMapLocation);

		if (ziMapLocation != null) {
			location = position;
		}
	}

	@Override
	public final void onMapClick2(LatLng point) {
		super.onMapClick2(point);

		if (zoomLevel2 > 0) {
			showRadius(zoomLevel2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popupwindow:
			if (popup == null) {
				// The popup is built on first tap, when the bars have been laid out; its height is
				// the selector bar plus the confirm bar minus 25.
				int disheight = findViewById(R.id.rly_select).getHeight() + findViewById(R.id.lly_confirm).getHeight() - 25;
				popup = new DistancePopup(this, disheight);
			}
			// Each tap toggles the popup and swaps the head image background to match.
			if (popup.popupWindow.isShowing()) {
				popup.popupWindow.dismiss();
				headImage.setBackgroundResource(R.drawable.bt_denglu_nor);
			} else {
				popup.popupWindow.showAsDropDown(findViewById(R.id.popupwindow));
				headImage.setBackgroundResource(R.drawable.bt_denglu_select);
			}
			break;
		case R.id.app_iv_back: // 返回
			finish();
			break;
		case R.id.btn_confirm:
			// Both position and a non-empty address are required; coordinates are scaled by 1e6
			// and truncated, so latitude 39.9087 becomes 39908700.
			if (position != null && !TextUtils.isEmpty(address)) {
				long longitude = (long) (position.longitude * 1e6);
				long latitude = (long) (position.latitude * 1e6);
				String strName = address;

				Intent intent = new Intent();
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				intent.putExtra("Address", strName);
				intent.putExtra("bFlag", flag);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				toastNow("地图信息未获取到");
			}
			break;
		case R.id.iv_elocation:
			// Relocating dismisses the popup first when it has been created.
			if (popup != null) {
				popup.popupWindow.dismiss();
			}
			mapView.startLocating();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmap_entity_reset_activity);
		((TextView) findViewById(R.id.app_tv_barname)).setText("地址更改");

		popupView = findViewById(R.id.popupwindow);
		popupView.setOnClickListener(this);
		areaText = (TextView) popupView.findViewById(R.id.text_area);
		areaText.setText("不限");
		headImage = (ImageView) popupView.findViewById(R.id.iv_head2);
		nameText = (TextView) findViewById(R.id.tv_name2);

		mapView = (AMapView) findViewById(R.id.emapView);
		// The default zoom is set before initMapView so the map starts at level 13.
		setDefaultZoom(13.0f);
		initMapView(savedInstanceState);
		
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.iv_elocation).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
