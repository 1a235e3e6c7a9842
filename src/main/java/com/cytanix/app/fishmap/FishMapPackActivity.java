/*
 * Lists the user's locally stored fish maps and starts network tasks for actions on them. onCreate
 * wires the back and bt_yuge buttons, prepares the item list and a blank selection, and starts
 * FishMapPackLoadTask through startNet. loadItems fills a LocalMap list from the FishMapList
 * content provider, then sorts it with FishMapOrderComparator. The item actions each start their
 * own task with this activity via startNet(2, ...). getServerTime and getLocalTime read the shared
 * selected map. onDestroy empties the adapter and list and releases the AddressCache singleton.
 */
package com.cytanix.app.fishmap;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.detail.FishMapPullActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxi.YugeActivity;
import com.cytanix.util.provider.tables.FishMapInfo.FishMapList;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalMap;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的鱼网
 */
public class FishMapPackActivity extends CytanixActivity implements ItemSelectionListener{
	
	ListView listView;
	RelativeLayout emptyLayout;
	
	ArrayList<LocalMap> items;
	
	FishMapPackAdapter adapter;
	
	/**
	 * Set to a blank LocalMap in onCreate; while its time fields are 0, both time getters return
	 * the current time.
	 */
	LocalMap selected;
	
	SparseArray<Drawable> drawables;
	
	/** 未设置时取当前时间（秒） */
	static int getServerTime(FishMapPackActivity activity) {
		// A serverTime of 0 counts as unset, the same as no selection. The fallback is in seconds,
		// e.g. 12345 ms / 1000 gives 12.
		return activity.selected != null && activity.selected.serverTime != 0 ? activity.selected.serverTime : (int) (System.currentTimeMillis() / 1000L);
	}
	
	/**
	 * FishMapPullActivity must read these extras under the same keys, "location" and "netCode".
	 */
	static void openPullActivity(FishMapPackActivity activity, String location, long netCode) {
		Intent intent = new Intent(activity, FishMapPullActivity.class);
		intent.putExtra("location", location);
		intent.putExtra("netCode", netCode);
		activity.startActivity(intent);
	}
	
	/** 未设置时取当前时间（秒） */
	static int getLocalTime(FishMapPackActivity activity) {
		// Same rule as getServerTime: a localTime of 0 or a null selection falls back to the current
		// time in seconds.
		return activity.selected != null && activity.selected.localTime != 0 ? activity.selected.localTime : (int) (System.currentTimeMillis() / 1000L);
	}
	
	public final void loadItemByCode(long mapCode) {
		// Each action hands this activity and its argument to a task run through startNet with the
		// same first argument, 2.
		startNet(2, new FishMapDeleteTask(this, mapCode));
	}
	
	public final void refreshItem(LocalMap map) {
		startNet(2, new FishMapHaulTask(this, map));
	}
	
	@Override
	public final void onFishSelected(LocalMap item, short source) {
		startNet(2, new FishMapSpeedTask(this, item, source));
	}
	
	/**
	 * HarvestRecord selections are ignored; the body is empty.
	 */
	@Override
	public final void onEntitySelected(HarvestRecord item) {
		
	}
	
	/**
	 * 取得本地鱼网的列表
	 */
	public final void loadItems(ArrayList<LocalMap> items){
		items.clear();
		if (items == null) return;
		
		Cursor cursor = null;
		try {
			// A null projection returns every column and a null selection returns every row; the
			// sort order only sets the initial order before the final sort below.
			cursor = application.getContentResolver().query(FishMapList.CONTENT_URI, null,
					null, null, "sClass desc");
			LocalMap map;
			// moveToFirst is false for an empty result, so the list stays empty and only the sort
			// runs.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					map = new LocalMap();
					map.mapCode = cursor.getLong(cursor.getColumnIndex("lMapCode"));
					map.status = cursor.getShort(cursor.getColumnIndex("sStatus"));
					map.kind = cursor.getShort(cursor.getColumnIndex("sClass"));
					map.today = cursor.getShort(cursor.getColumnIndex("sToday"));
					map.min = cursor.getShort(cursor.getColumnIndex("sMin"));
					map.girl = cursor.getShort(cursor.getColumnIndex("sGirl"));
					map.boy = cursor.getShort(cursor.getColumnIndex("sBoy"));
					map.single = cursor.getShort(cursor.getColumnIndex("sSingle"));
					map.group = cursor.getShort(cursor.getColumnIndex("sGroup"));
					map.entity = cursor.getShort(cursor.getColumnIndex("sEntity"));
					map.ticket = cursor.getShort(cursor.getColumnIndex("sTicket"));
					map.paper = cursor.getShort(cursor.getColumnIndex("sPaper"));
					map.createTime = cursor.getInt(cursor.getColumnIndex("lCreateTime"));
					map.mapperTime = cursor.getInt(cursor.getColumnIndex("lMapperTime"));
					map.left = cursor.getInt(cursor.getColumnIndex("iLeft"));
					map.longitude = cursor.getLong(cursor.getColumnIndex("Longitude"));
					map.latitude = cursor.getLong(cursor.getColumnIndex("Latitude"));
					map.location = cursor.getString(cursor.getColumnIndex("strLocation"));
					// 鱼网加速时间
					map.speedTime = cursor.getInt(cursor.getColumnIndex("iSpeedTime"));
					map.status2 = cursor.getInt(cursor.getColumnIndex("iStatus2"));
					
					items.add(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			// Runs on both success and exception, so the cursor is closed even if a column read
			// throws partway through.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		
		// Collections.sort is stable, so rows the comparator treats as equal keep the provider's
		// "sClass desc" order.
		Collections.sort(items, new FishMapOrderComparator(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.bt_yuge:
			Intent intent = new Intent(this, YugeActivity.class);
			// With SINGLE_TOP, an existing YugeActivity at the top of the stack is reused instead
			// of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmap_pack_activity);
		
		TextView titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("我的鱼网");
		
		listView = (ListView) findViewById(R.id.lv_pack);
		emptyLayout = (RelativeLayout) findViewById(R.id.rly_nodata);
		
		View back = findViewById(R.id.app_iv_back);
		back.setOnClickListener(this);
		
		findViewById(R.id.bt_yuge).setOnClickListener(this);
		
		// An existing list is kept so the same instance can be shared with code that already holds
		// it.
		if (items == null) items = new ArrayList<LocalMap>();
		selected = new LocalMap();
		
		startNet(2, new FishMapPackLoadTask(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) adapter.clear();
		if (items != null) items.clear();
		// Released on exit because the AddressCache is a process-wide instance obtained with the
		// application.
		AddressCache.getInstance(application).release();
	}
	
}
