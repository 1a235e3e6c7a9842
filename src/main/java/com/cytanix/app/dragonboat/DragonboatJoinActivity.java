/*
 * List screen with two tabs of teams, merchant posts and friend teams, shown through a
 * JoinAdapter. onCreate prepares the location helper, finds and wires the views, then requests the
 * team list and starts locating. A location fix triggers the join-list request, and so does a
 * stored earlier position when locating fails. loadNearby and loadMyJoin are package-visible and
 * send follow-up requests with their own callbacks. The left title icon and the back key both end
 * in finishWithResult, which reports RESULT_OK only when resultChanged is set.
 */
package com.cytanix.app.dragonboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.ACommonNaviHsv;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.dragonboat.dialog.ContentDialog;
import com.cytanix.app.dragonboat.model.RequestCode;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;
import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 划龙舟列表界面
 */
public class DragonboatJoinActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, MapLocationListener, OnPullRefreshListener {

	/**
	 * Because it takes an Activity, the screen is always started for a result under requestCode.
	 */
	public static void start(Activity context, int requestCode) {
		Intent intent = new Intent(context, DragonboatJoinActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/** 标题栏控件 */
	private ImageView leftIcon;
	ImageView rightIcon;
	private TextView titleView;
	private AMapView mapView;

	/** 组件 */
	private PullToRefreshBase refreshView;
	private ACommonNaviHsv naviTabs;
	private ListView listView;

	/** adapter统一 */
	JoinAdapter adapter;

	/**
	 * Current tab index: 0 for merchant posts and 1 for friend teams, matching the keys given to
	 * the tab bar.
	 */
	private int selectedTab = 0;

	/** 商家发布列表 */
	ArrayList merchantList = new ArrayList();
	/** 好友组队的列表 */
	ArrayList friendTeamList = new ArrayList();

	/** 返回时判断是否需要回传结果 */
	boolean resultChanged = false;

	/** Codes of the teams the user has joined */
	ArrayList joinedCodes = new ArrayList();

	long latitude;
	long longitude;
	/**
	 * True once a fix arrives; it stops locateIfNeeded from starting location again.
	 */
	private boolean located;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragon_boat_join);

		// Created before initViews and setupContent, because setupContent may start location on
		// it.
		mapView = new AMapView(this);
		mapView.init(this, this);

		// 找控件
		initViews();
		// 绑监听
		bindListeners();
		// 配内容
		setupContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (naviTabs != null) {
			naviTabs.onDestory();
		}
		if (mapView != null) {
			mapView.stopLocation();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A CONTENT result with data shows its "content" extra in a dialog; anything else is left
		// to the base class.
		if (requestCode == RequestCode.CONTENT && resultCode == RESULT_OK && data != null) {
			String content = data.getStringExtra("content");
			ContentDialog dialog = new ContentDialog(this, content);
			dialog.show();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initViews() {
		// 获取title
		leftIcon = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		titleView.setText("划龙舟");

		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_dragon_boat_join);
		naviTabs = (ACommonNaviHsv) findViewById(R.id.dragon_boat_join_navi_hsv);
		listView = (ListView) findViewById(R.id.dragon_boat_join_lv);

		SparseArray<String> tabContent = new SparseArray<String>();
		tabContent.put(0, "商家发布");
		tabContent.put(1, "好友组队");
		naviTabs.build(tabContent, tabContent.size(), 0, R.layout.inflate_commmon_title_item, R.id.inflate_common_title_tv,
				R.layout.inflate_commmon_title_small_margin_moving, R.layout.inflate_commmon_title_diver,
				R.color.invite_contacts_title_nor, R.color.invite_contacts_title_press);
		naviTabs.setOnItemClickListener(this);
		// The tab bar stays visible here, so tab clicks reach onItemClick and switch lists.
		naviTabs.show();
	}

	private void bindListeners() {
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		refreshView.setOnRefreshListener(this);
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(false);
	}

	private void setupContent() {
		adapter = new JoinAdapter(this, this);
		listView.setAdapter(adapter);
		loadTeams();
		// Locating comes last, because its callbacks are what request the join list.
		locateIfNeeded();
	}

	private void loadTeams() {
		CytanixMap map = new CytanixMap();
		map.put(-30432, 2L);
		// Sent directly through the app engine loader, with no loading indicator.
		CytanixApp.getEngineLoader().submit(0, 1179661, map, new JoinTeamListCallback(this));
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// Coordinates become whole units of 10^-6 degrees, truncated toward zero, so 121.25
			// becomes 121250000.
			longitude = (long) (location.getLongitude() * Math.pow(10, 6));
			latitude = (long) (location.getLatitude() * Math.pow(10, 6));

			SettingSPUtil.putLong("dragon_latitude", latitude);
			// Stored so that onLocationFailed can fall back to the last good position.
			SettingSPUtil.putLong("dragon_longitude", longitude);

			located = true;
			mapView.stopLocation();
			loadJoinList();
		}
	}

	@Override
	public void onLocationFailed(AMapLocation location) {
		latitude = SettingSPUtil.getLong("dragon_latitude");
		longitude = SettingSPUtil.getLong("dragon_longitude");
		// When both values are zero, nothing usable was stored, so a toast is shown and no request
		// is sent. Otherwise the stored position is used after a warning toast.
		if (latitude == 0 && longitude == 0) {
			toast("定位失败，无法获取数据");
		} else {
			toast("定位失败，将使用上次的位置获取数据");
			loadJoinList();
		}
		// Location also stops on failure, so nothing here retries.
		mapView.stopLocation();
	}

	private void locateIfNeeded() {
		if (!located) {
			mapView.startLocation();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reselecting the tab already shown is ignored. A new tab swaps the adapter's list and
		// jumps to the first row when there is one.
		if (selectedTab != position) {
			selectedTab = position;
			if (position == 0) {
				adapter.setData(merchantList);
			} else {
				adapter.setData(friendTeamList);
			}
			if (adapter.getCount() > 0) {
				listView.setSelection(0);
			}
		}
	}

	@Override
	public void onPullDownToRefresh() {

	}

	@Override
	public void onPullUpToRefresh() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 回退
		case R.id.app_common_bar_left_iv:
			finishWithResult();
			break;
		// 发布
		case R.id.app_common_bar_right_iv:
			DragonboatPublishActivity.start(this);
			break;
		}
	}

	private void finishWithResult() {
		// Without resultChanged the caller sees RESULT_CANCELED, the activity default.
		if (resultChanged) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed so that it takes the same exit as the left title icon.
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 加载参赛列表 */
	private void loadJoinList() {
		// 获取所有参赛的队伍
		CytanixMap map = new CytanixMap();
		showLoading(1);
		submit(0, 3276802, map, new JoinListCallback(this));
	}

	final void loadNearby() {
		CytanixMap map = new CytanixMap();
		// Relies on longitude and latitude having been set by a fix or the stored fallback; before
		// that, both are 0.
		map.put(177, longitude);
		map.put(178, latitude);
		submit(0, 3276809, map, new JoinNearbyCallback(this));
	}

	final void loadMyJoin() {
		CytanixMap map = new CytanixMap();
		// Sends an empty parameter map.
		submit(0, 3276811, map, new JoinMyJoinCallback(this));
	}

}
