/*
 * Shows one harvest record passed in the intent under "harvest", choosing a detail fragment from
 * bits of its code and placing it in the container. The activity is the location callback for a
 * lazily built map view, and forwards the place description and coordinates to the current
 * fragment when that fragment is a product detail. A broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, reports pick results, which showPickResult turns into a toast.
 * Leaving by the back button or the back key returns the record to the caller when its fetch flag
 * is 1.
 */
package com.cytanix.app.fishmap.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuchao.ImageCache;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the detail of a harvest record in a fragment chosen by its code type.
 */
public class FishMapVisitorDetailActivity extends CytanixActivity implements LocationCallback {

	private TextView titleView;

	private AMapView mapView;
	private LatLng location;
	private String desc;
	private YuyouViewLoader helper;
	private DisplayImageOptions imageOptions;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Read from the intent, defaulting to false, and passed to every fragment that onCreate
	 * builds.
	 */
	private boolean isGetFish;

	/**
	 * Package-visible so that VisitorResultReceiver can set its fetch flag, which the back
	 * handling then checks.
	 */
	LocalFish harvest;

	/**
	 * Set once in onCreate and then cast to PlaceSelectListener, VoidCallback or ObjectCallback by
	 * the location callback, the receiver and onActivityResult.
	 */
	Fragment currentFragment;

	/**
	 * Result 0 gives the card message when codeType is 9 and the plain success message otherwise.
	 * Results 13, 31, 35 and 37 share one message, 30 has its own, and any other value gives the
	 * failure text. The loading view is hidden in every case.
	 */
	void showPickResult(int result, int codeType) {
		String msg;

		switch (result) {
		case 0:
			msg = codeType == 9 ? "鱼卡已加入鱼包" : "领鱼成功";
			break;
		case 13:
		case 31:
		case 35:
		case 37:
			msg = "您来晚了，鱼已经被领完了";
			break;
		case 30:
			msg = "您已经领过鱼了";
			break;
		default:
			msg = "领鱼失败";
			break;
		}

		toastNow(msg);
		hideLoading();
	}

	public final DisplayImageOptions getImageOptions() {
		// Built on the first call and reused afterwards; the default head image is shown for an
		// empty URI or a failed load.
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_head_default)
					.showImageOnFail(R.drawable.ic_head_default)
					.cacheInMemory()
					.build();
		}

		return imageOptions;
	}

	@Override
	public final void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			Bundle bundle = aMapLocation.getExtras();
			// A fix without extras, or without a "desc" entry, gives an empty description; spaces
			// are then stripped.
			desc = bundle != null ? bundle.getString("desc", "") : "";
			desc = desc.replace(" ", "");

			// Locating stops after the first fix, so each start of locating yields one place.
			mapView.stopLocating();
			location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
			
			// The instanceof test also rejects null, so only a product detail fragment receives
			// the place.
			if (currentFragment != null && currentFragment instanceof FishMapProductDetailFragment) {
				((PlaceSelectListener) currentFragment).onPlaceSelected(desc, location);
			}
		}
	}

	@Override
	public final void onLocationFailed() {}

	public final YuyouViewLoader getLoader() {
		// Created on first use and released in onDestroy.
		if (helper == null) {
			helper = new YuyouViewLoader(application);
		}

		return helper;
	}

	public final AMapView getMapView() {
		// Created on first use, which also attaches this activity as its location callback;
		// onDestroy stops locating and drops it.
		if (mapView == null) {
			mapView = new AMapView(this);
			mapView.attachLocationCallback(this, this);
		}

		return mapView;
	}

	public final LatLng getLocation() {
		// Stays null until the first location fix arrives.
		return location == null ? null : location;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmap_visitor_detail_activity);


		isGetFish = getIntent().getBooleanExtra("isGetFish", false);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("记录");

		harvest = (LocalFish) getIntent().getSerializableExtra("harvest");
		// The intent must carry a harvest, since its code is read without a null check. The value
		// of getBits58 selects the fragment below.
		byte code = BitFields.getBits58(harvest.code);
		Bundle bundle = new Bundle();

		// Code 0 is a person detail, 2 an entity detail or paper depending on getBits22, 9 a
		// product detail and 11 a group detail. Only codes 2 and 9 also put CodeType in the
		// bundle. Any other code leaves currentFragment null, so no fragment is added.
		switch (code) {
		case 0:
			FishMapPersonDetailFragment fishmapPersonFragment = new FishMapPersonDetailFragment();
			currentFragment = fishmapPersonFragment;
			bundle.putSerializable("harvest", harvest);
			bundle.putBoolean("isGetFish", isGetFish);
			fishmapPersonFragment.setArguments(bundle);
			break;

		case 2: // 实体资源
			if (BitFields.getBits22(harvest.code) == 0) {
				FishMapEntityDetailFragment fishmapEntityFragment = new FishMapEntityDetailFragment();
				currentFragment = fishmapEntityFragment;
			} else {
				FishMapEntityPaperFragment fishmapPaperFragment = new FishMapEntityPaperFragment();
				currentFragment = fishmapPaperFragment;
			}
			bundle.putByte("CodeType", code);
			bundle.putBoolean("isGetFish", isGetFish);
			bundle.putSerializable("harvest", harvest);
			currentFragment.setArguments(bundle);
			break;
		case 9:
			FishMapProductDetailFragment fishmapProductFragment = new FishMapProductDetailFragment();
			currentFragment = fishmapProductFragment;
			bundle.putByte("CodeType", code);
			bundle.putBoolean("isGetFish", isGetFish);
			bundle.putSerializable("harvest", harvest);
			fishmapProductFragment.setArguments(bundle);
			break;

		case 11: 
			FishMapGroupDetailFragment groupFragment = new FishMapGroupDetailFragment();
			currentFragment = groupFragment;
			bundle.putSerializable("harvest", harvest);
			bundle.putBoolean("isGetFish", isGetFish);
			groupFragment.setArguments(bundle);
			break;
		default:
			break;
		}

		if (currentFragment != null) {
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fl_container, currentFragment);
			fragmentTransaction.commit();
		}

		// Registered after the fragment is committed; the matching unregister is in onDestroy.
		IntentFilter intentFilter = new IntentFilter("com.cytanix.app.fishmap.detail.FishMapPullDetailActivity");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Created with the activity instance, before onCreate runs, so the field is never null when
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver receiver = new VisitorResultReceiver(this);

	@Override
	protected void onDestroy() {
		// Releases the loader, stops the broadcast, stops locating, then clears the image loader's
		// memory and disc caches and releases ImageCache, all before the superclass teardown.
		if (helper != null) {
			helper.release();
		}

		if (null != receiver) unregisterReceiver(receiver);

		if (mapView != null) {
			mapView.stopLocating();
			mapView = null;
		}

		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		ImageCache.getInstance(application).release();

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_iv_back:
			// The record goes back with type 1 only when its fetch flag is 1; otherwise the
			// activity finishes without setting a result.
			if (harvest != null && harvest.fetch == 1) {
				Intent i = new Intent();
				i.putExtra("harvest", harvest);
				i.putExtra("type", 1);
				setResult(RESULT_OK, i);
			}
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is handled, the same way as the back button, and returning
		// true consumes it; repeats fall through to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (harvest != null && harvest.fetch == 1) {
				Intent i = new Intent();
				i.putExtra("harvest", harvest);
				i.putExtra("type", 1);
				setResult(RESULT_OK, i);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without data, even the superclass call is skipped.
		if (data == null) return;

		switch (requestCode) {
		case 500:
			int isExist = data.getIntExtra("isExist", 0);
			int id = data.getIntExtra("recordId", 0);
			// For request 500 with isExist 1, the record is looked up by the returned recordId in
			// its spare field and handed to the current fragment, which must implement
			// ObjectCallback.
			if (isExist == 1) {
				LocalFish v = new LocalFish();
				v.spare = id;
				v = FishMapDb.queryHarvest(application, v);
				
				((ObjectCallback) currentFragment).onResult(v);
			}
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
