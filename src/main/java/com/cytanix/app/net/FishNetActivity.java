/*
 * Drives the fishing-net map screen: onCreate wires the title bar, the map and the loaders, and
 * the activity then reacts to clicks, location fixes and results from the pack page. Location,
 * camera, geocode and marker handling come from FishNetBaseActivity, which owns currentLatLng, and
 * the start and push buttons refuse to act while it is null. Each location fix, and each result
 * code 10 from the pack page, runs refreshNets, which resets listQuery and queries again.
 * First-use prompts are built when the window gains focus, start first and then push, each gated
 * by an AccountSPUtil flag keyed by the class name.
 */
package com.cytanix.app.net;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.widget.FunctionPromptPop;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.net.model.NetPostRequest;
import com.cytanix.app.net.model.ResultHandler;
import com.cytanix.app.net.task.PushNetTask;
import com.cytanix.app.net.data.DataLoader;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.net.pack.FishNetPackActivity;
import com.cytanix.app.widgets.map.AMapView;

/**网 界面
 */
public class FishNetActivity extends FishNetBaseActivity  {
	
	/**
	 * Each prompt is built at most once and released in onDestroy; the null checks in the show
	 * methods rely on that.
	 */
	private FunctionPromptPop startPrompt;
	private FunctionPromptPop pushPrompt;

	/**init 地图*/
	private void initMap(Bundle savedInstanceState) {
		findViewById(R.id.location_iv).setOnClickListener(this);
		
		addressView = (TextView) findViewById(R.id.address_tv);
		addressLayout = (RelativeLayout) findViewById(R.id.address_rly);
		
		mapView = (AMapView) findViewById(R.id.amapView);
		mapView.onSaveInstanceState(savedInstanceState);
		mapView.initWithListeners(this, savedInstanceState, this, this);
		// Reverse-geocode results come back through onRegeocodeSearched in the base class.
		mapView.setGeocodeCallback(this);
		
		// This is the one request client for loadNets, loadVisitors and refreshNets, so initMap
		// must run before any click or location callback reaches them.
		netClient = new NetRequest();
	}
	
	/**
	 * Only the start button's query uses this loader; refreshNets uses the separate listQuery from
	 * the base class.
	 */
	DataLoader netQueryList;
	
	/** init 网相关*/
	private void initLists() {
		netQueryList = new DataLoader();
		listQuery = new DataLoader();
		
		netQueryList.setHandler(new ResultHandler());
		//查询可能的网
		netQueryList.setListener(new NetListener(this));
		
		// refreshTask is removed from the base handler in onDestroy.
		refreshTask = new RefreshTask(this);
	}
	
	private RelativeLayout pushRly;
	
	/**提示下网*/
	private void showStartPrompt() {
		// When the start flag for this class is already set, the code moves straight on to the
		// push prompt; otherwise it shows the start prompt, whose dismiss listener receives this
		// activity.
		if (AccountSPUtil.getBoolean(getClass().getName() + "start")) {
			showPushPrompt();
		} else {
			if (startPrompt == null) {
				startPrompt = new FunctionPromptPop(this, "start");
				startPrompt.addButton(0.5F, 0.5F);
				View start = findViewById(R.id.start_iv);
				startPrompt.addPrompt(start, R.drawable.bg_circle_white, new int[] { 42, 42 }, 
						2, 16, R.drawable.ic_prompt_net_start, 60, -99);
				startPrompt.setOnDismissListener(new PromptDismissListener(this));
				// This is anchored in pushRly, which initTitleBar has already set in onCreate
				// before any focus change arrives.
				startPrompt.show(pushRly);
			}
		}
	}
	
	/**提示投放*/
	final void showPushPrompt() {
		if (!AccountSPUtil.getBoolean(getClass().getName() + "push")) {
			if (pushPrompt == null) {
				pushPrompt = new FunctionPromptPop(this, "push");
				pushPrompt.addButton(0.5F, 0.5F);
				View push = findViewById(R.id.push_iv);
				pushPrompt.addPrompt(push, R.drawable.bg_circle_white, new int[] { 42, 42 }, 
						4, 16, R.drawable.ic_prompt_net_push, -1, -82);
				pushPrompt.show(pushRly);
			}
		}
	}
	
	/**查询可能的网*/
	private void loadNets() {
		// Unlike refreshNets, this reuses netQueryList without resetting it.
		netClient.queryList(3, netQueryList, new NetListCallback(this));
	}
	
	RelativeLayout visitorRly;
	
	/**获得 访客信息*/
	private void loadVisitors() {
		netClient.query(2, new VisitorCallback(this));
	}
	
	/**init view & listeners*/
	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.string_fish_net);
		findViewById(R.id.start_rly).setOnClickListener(this);
		findViewById(R.id.push_rly).setOnClickListener(this);
		findViewById(R.id.visitor_rly).setOnClickListener(this);
		findViewById(R.id.pack_rly).setOnClickListener(this);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		pushRly = (RelativeLayout) findViewById(R.id.push_rly);
		visitorRly = (RelativeLayout) findViewById(R.id.visitor_rly);
	}
	
	RefreshTask refreshTask;
	
	/**打开包裹界面*/
	private void openPackPage() {
		Intent intent = new Intent(this, FishNetPackActivity.class);
		startActivityForResult(intent, 0);
	}
	

	/**
	 * super stores the fix in currentLatLng first, so the refresh queries around it; the refresh
	 * still runs on a null location, using whatever currentLatLng already held.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		super.onLocationChanged(amapLocation);
		this.refreshNets();
	}

	/** 在自己位置附近 查询 可能的网 */
	public void refreshNets() {
		listQuery.reset();
		netClient.queryList(3, listQuery, new NetRefreshCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The request code is not checked; result code 10 clears the drawn markers and queries
		// again.
		if (resultCode == 10) {
			super.mapView.clearMarkers();
			refreshNets();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.visitor_rly) {
			loadVisitors();
		} else if (v.getId() == R.id.start_rly) {
			// currentLatLng stays null until a location fix or a reverse geocode sets it.
			if (currentLatLng == null) {
				toast("定位失败，请重新定位后再下网");
			} else {
				loadNets();
			}
		} else if (v.getId() == R.id.push_rly) {
			if (currentLatLng == null) {
				toast("定位失败，请重新定位后再投放");
			} else {
				NetPostRequest request = new NetPostRequest();
				// Coordinates are sent as degrees times one million, truncated by the cast:
				// 31.2345678 becomes 31234567, the same scale that addNetMarker divides back out.
				request.latitudeE6 = (long) (currentLatLng.latitude * 1000000);
				request.longitudeE6 = (long) (currentLatLng.longitude * 1000000);
				
				new PushNetTask(this, request).show(pushRly);
			}
		} else if (v.getId() == R.id.pack_rly) {
			openPackPage();
		} else if (v.getId() == R.id.location_iv) {
			mapView.startLocating();
		} else if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views and listeners are wired first, and mapView and netClient exist by the time
		// onCreate returns, before any click can use them.
		Log.v("fishnetactivity", Thread.currentThread().getName() + "main");
		super.setContentView(R.layout.activity_fishnet);
		getWindow().getDecorView();
		initTitleBar();
		initMap(savedInstanceState);
		initLists();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// refreshTask is taken off the shared base handler, so nothing queued for it runs after
		// destruction.
		handler.removeCallbacks(refreshTask);
		
		if (startPrompt != null) {
			startPrompt.destroy();
			startPrompt = null;
		}
		if (pushPrompt != null) {
			pushPrompt.destroy();
			pushPrompt = null;
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on every focus gain; the null checks inside keep the prompts from being built
		// twice.
		if (hasFocus)
			showStartPrompt();
	}
}
