/*
 * Shows friends who are located in the user's current province and city. onCreate() starts a
 * location fix. onLocationChanged() turns the province and city names into local codes, and when a
 * code is unknown it first syncs provinces or cities over the network through netaOperation() and
 * netaOperationRet(). With both codes known, it queries the players in that region, narrows them
 * to friends in a selection string and hands that to a HaoyouLocalLoader. The loader feeds the
 * adapter, the alphabet bar and the search box. The province name, city name and province code are
 * kept in fields so the network callbacks can finish the lookup.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.message.ResourceSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends.Player;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.util.ArrayList;

public class HaoyouLocalActivity extends CytanixActivity implements AdapterView.OnItemClickListener, LocationCallback {

	/**
	 * These ids tag the background operations. They come back as `what` in netaOperation() and as
	 * `param` in netaOperationRet().
	 */
	private static final int OPERATION_GET_PROVINCE = 29;
	private static final int OPERATION_GET_CITY = 30;
	
	EditText searchInput;
	ImageView clearButton;
	HaoyouAdapter adapter;
	ListView listView;
	private View searchBar;
	protected AMapView mapView;
	private String province;
	private int provinceCode;
	private String city;
	private HaoyouLocalLoader loader;
	
	/**
	 * Returns the codes of players whose province and city match the given codes, leaving out the
	 * signed-in account. If the query throws, the codes read so far are returned, and the cursor
	 * is always closed.
	 */
	@SuppressWarnings("resource")
	private ArrayList<Long> queryPlayerCodes(int provinceCode, int cityCode) {
		ArrayList<Long> playerCodes = new ArrayList<Long>();
		Cursor cursor = null;
		String selection = "bPrivince=" + provinceCode + " and sCity=" + cityCode + " and lcode!=" + application.getAccountCode();
		try {
			cursor = getContentResolver().query(Player.CONTENT_URI, new String[] { "lcode" }, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						playerCodes.add(cursor.getLong(0));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// 查询失败时返回已读取的部分
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return playerCodes;
	}
	
	/**
	 * Builds a selection for friends with sTempFriend_1=0 and sFloat_1=0 among the given codes,
	 * then creates the loader that runs it. With codes 5, 7 and 9 the result is "... and ( lCode=5
	 * or lCode=7 or lCode=9 )", and with the single code 5 it is "... and lCode=5".
	 */
	private void loadFriends(ArrayList<Long> playerCodes) {
		final int playerCount = playerCodes.size();
		String where = "sTempFriend_1=0 and sFloat_1=0";
		// With no players in the region no loader is created, so the list stays empty.
		if (playerCount == 0) {
			return;
		} else if (playerCount == 1) {
			where += " and lCode=" + String.valueOf(playerCodes.get(0));
		} else if (playerCount > 1) {
			where += " and ( lCode=" + String.valueOf(playerCodes.get(0));
			// The loop adds only the middle codes. The first and last codes are written outside it
			// so the parentheses enclose the whole or-chain.
			for (int i = 1; i < playerCount - 1; i++) {
				where += " or lCode=" + String.valueOf(playerCodes.get(i));
			}
			where += " or lCode=" + String.valueOf(playerCodes.get(playerCount - 1)) + " )";
		}
		QuickAlphabeticBar alpha = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		// The rows are sorted by prefixLetter, which the adapter's letter grouping depends on.
		loader = new HaoyouLocalLoader(this, this, RecordFriend.CONTENT_URI, where, null, "prefixLetter asc ", "", alpha, searchInput);
	}

	@Override
	public final void onLocationChanged(AMapLocation location) {
		if (location != null) {
			String addr = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				addr = locBundle.getString("desc");
			}
			// A fix without a non-blank "desc" extra is ignored, and locating keeps running until
			// a described fix or a failure arrives.
			if (addr != null && !addr.trim().equals("")) {
				province = location.getProvince();
				city = location.getCity();
				mapView.stopLocating();
				if (!StringHelper.isBlank(province) && !StringHelper.isBlank(city)) {
					provinceCode = FriendDataHelper.getProvinceCode((Context) application, province);
					// A province code of 0 means the province is not stored locally. Provinces are
					// synced first, and the city lookup continues in netaOperationRet().
					if (provinceCode == 0) {
						startNetaOperation(2, OPERATION_GET_PROVINCE);
					} else {
						int cityCode = FriendDataHelper.getCityCode(application, city);
						if (cityCode == 0) {
							startNetaOperation(2, OPERATION_GET_CITY);
						} else {
							ArrayList<Long> playerCodes = queryPlayerCodes(provinceCode, cityCode);
							loadFriends(playerCodes);
						}
					}
				} else {
					toast("未定位到你所在的区域");
				}
			}
		}
	}

	@Override
	public final void onLocationFailed() {
		toast("未定位到你所在的区域");
		mapView.stopLocating();
	}

	@Override
	protected Object netaOperation(Object what) {
		if (YuyouMgr.isIntParam(what, OPERATION_GET_PROVINCE)) { 
			int nationCode = FriendDataHelper.getNationCode(this, "中国");
			// When the nation code is not found, -1 is returned without syncing. A nonzero result
			// is skipped in netaOperationRet().
			return nationCode == 0 ? -1 : new ResourceSync(application).syncProvinces(nationCode);
		} else if (YuyouMgr.isIntParam(what, OPERATION_GET_CITY)) { 
			return new ResourceSync(application).syncCities(provinceCode);
		} else {
			return -1;
		}
	}

	/**
	 * Only calls with a what of 0 are handled, and the result is read as an Integer status in
	 * which 0 means the sync succeeded.
	 */
	@Override
	protected void netaOperationRet(int what, Object param, Object result) {
		if (what == 0) {
			final int code = (Integer) result;
			if (YuyouMgr.isIntParam(param, OPERATION_GET_PROVINCE)) {
				if (code == 0) {
					provinceCode = FriendDataHelper.getProvinceCode((Context) application, province);
					// After a province sync succeeds, the city sync is chained, but only if the
					// province name now maps to a code.
					if (provinceCode != 0) {
						startNetaOperation(0, OPERATION_GET_CITY);
					}
				}
			} else if (YuyouMgr.isIntParam(param, OPERATION_GET_CITY)) { 
				if (code == 0) {
					// The city code is read again after the sync, and if it is still unknown the
					// query runs with 0.
					int cityCode = FriendDataHelper.getCityCode(application, city);
					ArrayList<Long> playerCodes = queryPlayerCodes(provinceCode, cityCode);
					loadFriends(playerCodes);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_local);
		((TextView) findViewById(R.id.app_tv_barname)).setText("区域");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		
		this.searchBar = findViewById(R.id.llyt_search);
		this.searchInput = (EditText) findViewById(R.id.et_search);
		this.clearButton = (ImageView) findViewById(R.id.iv_clear);
		this.clearButton.setVisibility(View.INVISIBLE);
		this.clearButton.setOnClickListener(new ClearSearchListener(this));
		
		listView = (ListView) findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		adapter = new HaoyouAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// Locating starts at the end of onCreate(), after the adapter and list exist, because a
		// fix can lead straight into loading the list.
		mapView = new AMapView(this);
		mapView.attachLocationCallback(this, this);
		mapView.startLocating();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// Hiding the bar also empties any non-blank search text and closes the keyboard.
			if (searchBar.isShown()) {
				if (searchInput.getText().toString().trim().length() > 0) {
					searchInput.setText("");
				}
				searchBar.setVisibility(View.GONE);
				hideSoftInput();
			} else {
				searchBar.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, YuyouDetailActivity.class);
		// The list position is used directly as the adapter index, and the player code is passed
		// as the "account" extra.
		intent.putExtra("account", adapter.getPlayerCode(position));
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Locating is stopped and the loader released before the base class tears the activity
		// down.
		mapView.stopLocating();
		mapView = null;
		if (loader != null) {
			loader.destroyLoader();
		}
		super.onDestroy();
	}

}
