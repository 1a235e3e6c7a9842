/*
 * Hosts the chat location picker. It shows a loading dialog, places ChatAMapFragment in the map
 * container and acts as the MapPanel that fragments report to. Fragments and GMapHandler push
 * coordinates, stage, address and visible state through the setters, while LocateClickListener
 * reads lat, lon, dir, status, the delays and locating from the package-visible fields. The locate
 * button goes to LocateClickListener and the refresh button to CloseOnClickListener; the back key
 * and back press finish the activity.
 */
package com.cytanix.util.chat.locate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.bdmap.MapPanel;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.utils.BaseActivity;

public class MapActivity extends BaseActivity implements MapPanel {

	public FragmentManager fragmentManager;
	public FragmentTransaction transaction;

	private ImageView refreshButton;
	private ImageView locateButton;

	private TextView titleView;
	
	ChatAMapFragment aMapFragment;

	/**
	 * Zero until setCoordinates is called; LocateClickListener builds the screenshot file name
	 * from them.
	 */
	double lat = 0;
	double lon = 0;
	String address;
	/**
	 * Taken from the "dir" extra and put in front of generated file names.
	 */
	String dir;
	int locateType = 1;
	float zoom = 16;
	/**
	 * Updated by setCoordinates, by setStage and by each locate click that gets past the locating
	 * check.
	 */
	long lastRequestTime;
	private long lastLocateTime;
	/**
	 *  1 正常,
	 *  2 正在获取地址,
	 *  3 无法获取当前的地址,给出一个刷新的标签
	 */
	int status = 2;

	/** 短延时时间,毫秒 */
	int shortDelay = 1500;
	/** 长延时时间,毫秒 */
	int longDelay = 2000;

	/** 额外延时时间,毫秒 */
	int extraDelay = 2000;
	
	/** 是否正在定位中 */
	boolean locating = false;

	/**
	 * Built in field initializers with this activity; onCreate attaches them to the buttons.
	 */
	private View.OnClickListener locateClickListener = new LocateClickListener(this);

	private View.OnClickListener refreshClickListener = new CloseOnClickListener(this);

	@Override
	public final void setCoordinates(double lat, double lon) {
		lastRequestTime = System.currentTimeMillis();
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public final void setZoom(float zoom) {
		this.zoom = zoom;
	}

	@Override
	public final void setStage(int status) {
		// Only status 1 records the time of the last successful locate; any other status resets it
		// to 0.
		lastRequestTime = System.currentTimeMillis();
		this.status = status;
		if (this.status == 1) {
			lastLocateTime = System.currentTimeMillis();
		} else {
			lastLocateTime = 0;
		}
	}
	
	@Override
	public final void setFragment(Fragment fragment) {
		if (this != null) {
			transaction = fragmentManager.beginTransaction();
			// Replaces whatever fragment occupies map_container, with no back stack entry.
			// commitAllowingStateLoss lets the swap go ahead even after state has been saved.
			transaction.replace(ViewIds.map_container, fragment);
			transaction.commitAllowingStateLoss();
			String tag_1 = "fragmentManager" + ".getBackStackEntryCount()" + "=" + fragmentManager.getBackStackEntryCount();
		}
	}

	@Override
	public final void setAddress(String address) {
		this.address = address;
	}

	@Override
	public final void setVisibleState(int visibleState) {
		this.locateType = visibleState;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.map_activity);

		refreshButton = (ImageView) findViewById(ViewIds.map_refresh);
		locateButton = (ImageView) findViewById(ViewIds.map_locate);
		titleView = (TextView) findViewById(ViewIds.map_title);
		titleView.setText("我的位置");

		locateButton.setOnClickListener(locateClickListener);
		refreshButton.setOnClickListener(refreshClickListener);
		
		dir = getIntent().getStringExtra("dir");
		
		fragmentManager = getSupportFragmentManager();
		// Shown before the first fragment is added; resetLocation and GMapHandler hide it later.
		showLoading(false);

		aMapFragment = new ChatAMapFragment();

		transaction = fragmentManager.beginTransaction();
		transaction.add(ViewIds.map_container, aMapFragment);
		// Only this first add goes onto the back stack; later swaps through setFragment do not.
		transaction.addToBackStack(null);
		transaction.commit();

		String tag_0 = "fragmentManager" + ".getBackStackEntryCount()" + "=" + fragmentManager.getBackStackEntryCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键直接关闭当前页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// After finish, the key event is still passed on to the default handling.
		return super.onKeyDown(keyCode, event);

	}

}
