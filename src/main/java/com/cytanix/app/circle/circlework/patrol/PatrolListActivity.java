/*
 * Lists entities near the position passed in the intent. A tap opens the entity's detail screen,
 * or in join mode returns the chosen code to the caller. Outside join mode, loadEntities sends the
 * position to PatrolLoadCallback. In join mode, loadNearbyEntities sends the position through
 * NearbyLoadCallback. loadGroups then requests the joined list with GroupLoadCallback holding the
 * nearby list, and filterJoined keeps the matches before showEntities. showEntities empties
 * entities and sends one info request per entity. onItemClick indexes entities by row position.
 */
package com.cytanix.app.circle.circlework.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.CircleWorkEntityDetailActivity;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class PatrolListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private RelativeLayout noDataLayout;
	private TextView noDataText;
	private ListView listView;
	private boolean isJoin;
	LatLng location;
	PatrolListAdapter adapter;
	
	ArrayList entities = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_list);
		isJoin = getIntent().getBooleanExtra("isjoin", false);
		long curLatitude = getIntent().getLongExtra("latitude", 0);
		long curLongitude = getIntent().getLongExtra("longitude", 0);
		// Extras are in millionths of a degree, so 116397128 becomes 116.397128.
		location = new LatLng(
				curLatitude / (Math.pow(10, 6)),
				curLongitude / (Math.pow(10, 6)));
		TextView titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		// In join mode the title is overwritten, the shop icon is swapped for a clickable address
		// text, and that text leads to result 101 in onClick.
		titleView.setText("加入");
		if (isJoin) {
			titleView.setText("组织");
			findViewById(R.id.patrol_shop_iv).setVisibility(View.GONE);
			findViewById(R.id.patrol_address_tv).setVisibility(View.VISIBLE);
			findViewById(R.id.patrol_address_tv).setOnClickListener(this);
			findViewById(R.id.patrol_area_tv).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rly);
		noDataText = (TextView) findViewById(R.id.nodata1_tv);
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter = new PatrolListAdapter(this);
		listView.setAdapter(adapter);
		// The intent's isjoin flag alone decides which loader runs; no list is requested anywhere
		// else.
		if (isJoin) {
			loadNearbyEntities();
		} else {
			loadEntities();
		}
	}

	
	private void loadNearbyEntities() {
		CytanixMap data = new CytanixMap();
		data.put(-30432, 3L);
		// Converts back to millionths. The cast truncates toward zero, so a product that lands
		// just below a whole number loses one unit.
		data.put(177, (long) (location.longitude * Math.pow(10, 6)));
		data.put(178, (long) (location.latitude * Math.pow(10, 6)));
		// The value 4000 goes under key 696 with the position and mode 3.
		data.put(696, 4000L);
		CytanixApp.getEngineLoader().submit(0, 3407875, data, new NearbyLoadCallback(this));
	}
	
	final void loadGroups(final ArrayList nearbyGroups) {
		// A null or empty nearby list gives a toast and no request, so the list stays empty.
		if (nearbyGroups != null && nearbyGroups.size() != 0) {
			CircleWorkApi api = new CircleWorkApi();
			api.request(2, 2, new GroupLoadCallback(this, nearbyGroups));
		} else {
			toast("附近没有您加入的警务组织,快去申请加入吧");
		}
	}
	
	// keeps only the nearby groups that also appear in the joined list
	final void filterJoined(final ArrayList nearbyGroups, final ArrayList joinedGroups) {
		// If either list is null or empty, nothing is shown and no message appears, leaving the
		// list as it was.
		if (nearbyGroups != null && nearbyGroups.size() != 0 && joinedGroups != null && joinedGroups.size() != 0) {
			ArrayList validGroups = new ArrayList();
			// Every nearby group is compared with every joined group: the code under key 50
			// against key 368. A joined list with repeated codes adds the same nearby group more
			// than once; for example, joined codes 7 and 7 give two rows for nearby code 7. Nearby
			// order is kept.
			for (int i = 0; i < nearbyGroups.size(); i++) {
				CytanixMap g = (CytanixMap) nearbyGroups.get(i);
				long code = g.getLong(50);
				for (int j = 0; j < joinedGroups.size(); j++) {
					CytanixMap g1 = (CytanixMap) joinedGroups.get(j);
					long people = g1.getLong(368);
					if (code == people) {
						validGroups.add(nearbyGroups.get(i));
					}
				}
			}
			showEntities(validGroups);
		}
	}
	
	
	private void loadEntities() {
		CytanixMap data = new CytanixMap();
		data.put(801, 6l);
		data.put(177, (long) (location.longitude * Math.pow(10, 6)));
		data.put(178, (long) (location.latitude * Math.pow(10, 6)));
		data.put(660, 0L);
		CytanixApp.getEngineLoader().submit(3, 2228249, data, new PatrolLoadCallback(this));
	}
	
	/**
	 * The list must be non-null, since it is read without a check. Clearing entities first keeps
	 * the rows of a new batch from mixing with the previous one.
	 */
	final void showEntities(ArrayList nearbyEntities) {
		entities.clear();
		for (int i = 0; i < nearbyEntities.size(); i++) {
			CytanixMap entity = (CytanixMap) nearbyEntities.get(i);
			final long entityCode = entity.getLong(50);
			// Takes the cached info for the code and hands it to the callback together with the
			// entity map.
			final CytanixString entityInfo = CytanixApp.getInfoLoader().getCytanixString(entityCode);
			final CytanixMap myMap = entity;
			CytanixMap data = new CytanixMap();
			data.put(48, entityCode);
			data.put(-30432, 4l);
			// One request per entity, with the code under key 48. Replies may arrive in any order.
			CytanixApp.getEngineLoader().submit(2, 131084, data, new EntityInfoCallback(this, entityInfo, myMap));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				this.finish();
				break;
			case R.id.patrol_address_tv:
				Intent data = new Intent();
				setResult(101, data);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes entities directly, so entities must match the adapter's rows one for
		// one.
		CytanixMap entity = (CytanixMap) entities.get(position);
		long entityCode = entity.getLong(50);
		if (!isJoin) {
			Intent intent = new Intent(this, CircleWorkEntityDetailActivity.class);
			intent.putExtra("key_entity_code", entityCode);
			// SINGLE_TOP reuses a detail screen already on top rather than stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			Intent data = new Intent();
			data.putExtra("key_entity_code", entityCode);
			// Join mode returns the code with result 100, the same code the pick list uses.
			setResult(100, data);
			finish();
		}
	}
}
