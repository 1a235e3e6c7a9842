/*
 * Main net map screen. Location fixes and reverse-geocode results keep position and address
 * current and trigger loadNearbyNets, which sends the map point and the device location to a
 * network task. followLocation picks between two modes: following each fix, or using the next fix
 * once to place selectedNet with FishMapSubmergeTask. Casting sends an entity with the map
 * position through FishMapCastTask. Results 10 and 11 from child screens re-center the map and
 * reload. Every coordinate sent to a task is degrees times 1e6, truncated to a long.
 */
package com.cytanix.app.fishmap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.app.R;
import com.cytanix.app.fishmap.dialog.HarvestPickDialog;
import com.cytanix.app.fishmap.dialog.SelectDialog;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.struct.record2.TreasureInfo;
import com.cytanix.util.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FishMapMainActivity extends NetMapBaseActivity implements ItemSelectionListener {

	HarvestPickDialog selectDialog;

	/**
	 * Cleared before each load so each request starts from an empty list.
	 */
	ArrayList<TreasureInfo> nearbyNets;

	/** 空闲鱼网 */
	ArrayList<LocalMap> freeNets;

	/** 是否跟随位置 */
	boolean followLocation = true;

	private LatLng myLocation;

	/** 选择的网帐号*/
	LocalMap selectedNet;

	ImageView hintImage;

	/**
	 * The dialog is created once with the first net and list; later calls only change the
	 * selection, and the listener is set again on each show.
	 */
	void showHarvestPick(LocalMap net) {
		if (freeNets != null && freeNets.size() != 0) {
			if (selectDialog == null) {
				selectDialog = new HarvestPickDialog(this, freeNets, net, this);
			}
			selectDialog.setSelected(net);
			selectDialog.show();
			selectDialog.setListener(new HarvestPickListener(this));
		} else {
			toast("你没有空闲的鱼网");
		}
	}

	@Override
	public final void onLocationChanged(AMapLocation ziMapLocation) {
		if (followLocation) {
			super.onLocationChanged(ziMapLocation);

			if (ziMapLocation != null) {
				// loadNearbyNets reads myLocation without a null check, so it must be set first;
				// this line sets it before the call.
				myLocation = position;
				loadNearbyNets();
			}
		} else {
			hideLoading();

			if (ziMapLocation != null) {
				// One-shot mode: locating stops and the raw device fix becomes myLocation.
				mapView.stopLocating();
				double lat = ziMapLocation.getLatitude();
				double lon = ziMapLocation.getLongitude();

				myLocation = new LatLng(lat, lon);

				// 下网
				LocalMap pContent = selectedNet;

				if (!NetworkUtils.isNetworkAvailable(this)) {
					toastNow("没有网络连接!");
				} else {
					if (position == null || TextUtils.isEmpty(address) || myLocation == null) {
						toastNow("地图信息未获取到");
					} else {
						// The map point and address go to longitude, latitude and location, and
						// the device fix goes to spareT (latitude) and spareS (longitude), each
						// scaled by 1e6.
						pContent.longitude = (long) (position.longitude * 1e6);
						pContent.latitude = (long) (position.latitude * 1e6);
						pContent.location = address;
						pContent.spareT = (long) (myLocation.latitude * 1e6);
						pContent.spareS = (long) (myLocation.longitude * 1e6);

						String strLog2 = "下网经纬度 = " + pContent.longitude + ", " + pContent.latitude + ", 下网地址：" + pContent.location;
						startNet(2, new FishMapSubmergeTask(this, pContent));
					}
				}
			}
		}
	}

	@Override
	public final void onRegeocodeResult(RegeocodeResult result) {
		if (result != null) {
			// The marker is placed at the queried point. address is assigned after the load
			// starts, which is harmless because the task gets only coordinates.
			LatLng point = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
			mapView.clearMarkers();
			mapView.addMarker(point, result.getRegeocodeAddress().getFormatAddress(), R.drawable.fishmap_location_map_ic);
			loadNearbyNets();
			address = result.getRegeocodeAddress().getFormatAddress();
		}
	}

	private void loadNearbyNets() {
		if (position == null) { 
			toast("获取地图信息失败");
		} else {
			if (nearbyNets == null) {
				nearbyNets = new ArrayList<TreasureInfo>();
			}
			nearbyNets.clear();

			// Longitude 116.397428 becomes 116397428; the device pair uses the same scale.
			long aLong = (long) (position.longitude * 1e6);
			long aLat = (long) (position.latitude * 1e6);
			long mLong = (long) (myLocation.longitude * 1e6);
			long mLat = (long) (myLocation.latitude * 1e6);

			startNet(2, new PutItemTask(this, aLong, aLat, mLong, mLat));
		}
	}

	@Override
	public final void onFishSelected(LocalMap mStruct, short diameter) {
	}

	@Override
	public final void onEntitySelected(HarvestRecord mStruct) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toastNow("没有网络连接!");
		} else {
			if (position == null) {
				toastNow("地图信息未获取到");
			} else {
				// Only the map position is stamped on the entity; the device location is not sent.
				mStruct.longitude = (long) (position.longitude * 1e6);
				mStruct.latitude = (long) (position.latitude * 1e6);

				String strLog1 = "投网经纬度 = " + mStruct.longitude + ", " + mStruct.latitude;
				startNet(2, new FishMapCastTask(this, mStruct));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10 arrives through FishMapEntityListActivity; result 11 carries microdegree
		// coordinates and an address under the lower-case key "address".
		if (resultCode == 10) {
			mapView.clearMarkers();
			mapView.addMarker(position, address, R.drawable.fishmap_location_map_ic);
			mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(position, 18));
			mapView.stopLocating();
			loadNearbyNets();
		} else if (resultCode == 11) {
			long latitude = data.getLongExtra("latitude", 0);
			long longitude = data.getLongExtra("longitude", 0);
			address = data.getStringExtra("address");

			// Rounding mode 4 is HALF_UP to 6 places, so 39908700 gives 39.9087.
			double dLat = new BigDecimal(latitude / Math.pow(10, 6)).setScale(6, 4).doubleValue();
			double dLon = new BigDecimal(longitude / Math.pow(10, 6)).setScale(6, 4).doubleValue();

			position = new LatLng(dLat, dLon);
			mapView.clearMarkers();
			mapView.addMarker(position, address, R.drawable.fishmap_location_map_ic);
			mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(position, 18));
			mapView.stopLocating();
			loadNearbyNets();
		}
	}

	public final void openEntityList() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toastNow("没有网络连接!");
		} else if (position == null || TextUtils.isEmpty(address)) {
			toastNow("地图信息未获取到");
		} else {
			Intent intent = new Intent(this, FishMapEntityListActivity.class);
			intent.putExtra("longitude", (long) (position.longitude * 1e6));
			intent.putExtra("latitude", (long) (position.latitude * 1e6));
			intent.putExtra("Address", address);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before any action runs.
		if (DateUtils.isDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.app_iv_back: // 返回
			finish();
			break;
		case R.id.rly_throw: // 投网
			new SelectDialog(this, this).show();
			break;
		case R.id.rly_pack:
			hintImage.setVisibility(View.GONE);
			startActivity(new Intent(this, FishMapPackActivity.class));
			break;
		case R.id.iv_location: // 定位
			followLocation = true;
			mapView.startLocating();
			break;
		case R.id.rly_push: // 下网
			// The free-net list is created empty here, and the load task is given a fresh
			// LocalMap.
			if (freeNets == null) {
				freeNets = new ArrayList<LocalMap>();
			}
			LocalMap content = new LocalMap();
			startNet(2, new FishMapLoadTask(this, content));
			break;
		case R.id.rly_record: // 记录
			startActivityForResult(new Intent(this, FishMapVisitorActivity.class), 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmap_main_activity);

		mapView = (AMapView) findViewById(R.id.bmapView);
		initMapView(savedInstanceState);

		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼网");
		hintImage = (ImageView) findViewById(R.id.iv_hint);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rly_push).setOnClickListener(this);
		findViewById(R.id.rly_throw).setOnClickListener(this);
		findViewById(R.id.rly_record).setOnClickListener(this);
		findViewById(R.id.rly_pack).setOnClickListener(this);
		findViewById(R.id.iv_location).setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The map wrapper is released before its own onDestroy is called.
		this.mapView.release();
		this.mapView.onDestroy();
	}
}
