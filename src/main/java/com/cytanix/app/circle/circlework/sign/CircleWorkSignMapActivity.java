/*
 * Lets the user fine-tune a sign-in position on a map. Once located, it centers on the first fix,
 * draws a 500 meter circle and lists nearby places page by page, and confirming returns the
 * position and address with result code 101. Location fixes arrive from BaseLocationActivity
 * through onLocated, place results arrive through onPoiSearched, and tapping a place moves the
 * camera and takes its snippet as the address. The range circle, the search bound and the confirm
 * check share the same 500 meter limit.
 */
package com.cytanix.app.circle.circlework.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.location.BaseLocationActivity;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图签到界面
 */
public class CircleWorkSignMapActivity extends BaseLocationActivity  implements AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

	private AMap aMap;
	private PoiSearch poiSearch;
	private PoiSearch.Query poiQuery;// Poi查询条件类 
	private PoiResult poiResult; // poi返回的结果 
	private PullToRefreshBase refreshView;
	private ListView listView;
	private PoiAdapter adapter;
	ArrayList poiItems = new ArrayList();

	/**
	 * Anchor for the range check, set from the intent extras or else from the first location fix,
	 * and not moved afterwards in this class.
	 */
	private LatLng center;
	private Circle circle;
	/**
	 * Zero-based page index of the nearby search; loadNextPage advances it.
	 */
	private int pageNum = 0;

	private void initMap(Bundle savedInstanceState) {
		findViewById(R.id.location_iv).setOnClickListener(this);
		addressTv = (TextView) findViewById(R.id.address_tv);
		if (!TextUtils.isEmpty(address)) {
			addressTv.setText(address);
		}
		mapView = (AMapView) findViewById(R.id.amapView);
		mapView.onSaveInstanceState(savedInstanceState);
		aMap = mapView.getMap();
		mapView.initWithListeners(this, savedInstanceState, this, this);
		mapView.setGeocodeCallback(this);
		// With coordinates from the intent, the camera animates there over 1000 ms at zoom 16.
		if (center != null) {
			aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, getZoomLevel(), 0, 0)), 1000L, null);
		}
	}

	private void drawCircle(LatLng center) {
		// Alpha 50 of 255 makes both fill and outline about 20 percent opaque; the radius is in
		// meters.
		circle = aMap.addCircle(new CircleOptions().center(center).radius(500).strokeColor(Color.argb(50, 1, 1, 1))
				.fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(1));    
	}

	private void searchNearby(LatLonPoint point) {
		// Empty keyword, type and city, so any place inside the bound matches; 20 results per
		// page.
		poiQuery = new PoiSearch.Query("", "", "");
		poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageNum);// 设置查询页码

		// With a null point no search object is made, so loadNextPage, which reuses poiQuery and
		// poiSearch, needs an earlier call with a real point.
		if (point != null) {
			poiSearch = new PoiSearch(CircleWorkSignMapActivity.this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(point, 500, true));//设置搜索区域为以point点为圆心，其周围500米范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	private void initView() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("地点微调");
		ImageView rightIv = (ImageView)findViewById(R.id.app_common_bar_right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightIv.setOnClickListener(this);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		adapter = new PoiAdapter(this);
		refreshView = (PullToRefreshBase) findViewById(R.id.pull_base);
		// Only pull-up loading is enabled; pull-down refresh is off.
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	final void loadNextPage() {
		pageNum++;
		poiQuery.setPageNum(pageNum);// 设置查询页码
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Stops the pull-up spinner first, so it ends even for an empty, failed or stale result.
		refreshView.onPullUpRefreshComplete();
		if (result != null && result.getQuery() != null
						&& result.getQuery().equals(this.poiQuery)) {
			this.poiResult = result;
			ArrayList suggestions = poiResult.getPois();
			List poiSuggestions = poiResult.getSearchSuggestionCitys();// 当搜索不到poiid时会 返回一些推荐城市的信息

			if (suggestions != null && suggestions.size() > 0) {
				// Pages are appended rather than replaced, so positions in poiItems stay valid for
				// select.
				poiItems.addAll(suggestions);
				adapter.notifyDataSetChanged();
			} else if (poiSuggestions != null && poiSuggestions.size() > 0) {
			}
		}
	}

	@Override
	protected int getZoomLevel() {
		return 16;
	}

	@Override
	protected void onLocated(AMapLocation amapLocation) {
		if (amapLocation != null) {
			Bundle extras = amapLocation.getExtras();
			String desc = "";
			if (extras != null) {
				desc = extras.getString("desc", "");
			}
			double latitude = amapLocation.getLatitude();										//获取纬度  
			double longitude = amapLocation.getLongitude();										//获取经度  
			// Drops spaces and appends a "nearby" suffix; for example, "A 路 1 号" becomes "A路1号附近".
			this.address = desc.replace(" ", "") + "附近";
			currentLatLng = new LatLng(latitude, longitude);
			mapView.stopLocating();
			// Only the first fix moves the camera and sets center; later fixes draw a circle and
			// search again around the new position.
			if (center == null) {
				mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, getZoomLevel()));
				center = currentLatLng;
				addressTv.setText(address);	
			}
			drawCircle(currentLatLng);
			searchNearby(new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv: 
			// Both points are needed before the distance check can run.
			if (center == null || currentLatLng == null) {
				toast("正在获取数据，请稍候!");
				return;
			}
			// Straight-line distance in meters; a point 620 m from center, for example, is
			// refused.
			if (AMapUtils.calculateLineDistance(center, currentLatLng) > 500) {
				toast("超过限定范围");
				return;		
			}
			Intent intent = new Intent();
			// The keys "lagtitude", "longitude" and "address" are the ones CircleWorkSignActivity
			// reads for result 101.
			intent.putExtra("lagtitude", currentLatLng.latitude);
			intent.putExtra("longitude", currentLatLng.longitude);
			intent.putExtra("address", address);
			setResult(101, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_sign_map);
		// Reads "latidude". The sign screen's fine-tune button passes no extras, so there center
		// waits for the first fix. A zero in either coordinate counts as absent.
		double latidude = getIntent().getDoubleExtra("latidude", 0);
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		if (latidude != 0 && longitude != 0) {
			center = new LatLng(latidude, longitude);
			address = getIntent().getStringExtra("address");
		}
		initMap(savedInstanceState);
		initView();
	}

	private void select(int position) {
		// 设置地图中心点
		adapter.setSelectedIndex(position);
		PoiItem item = (PoiItem) poiItems.get(position);
		// The snippet becomes the address returned on confirm, while the label shows loading text.
		this.address = item.getSnippet();
		addressTv.setText("加载中...");
		LatLng lng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lng, getZoomLevel(), 0, 0)), 1000L, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.select(position);
	}

}
