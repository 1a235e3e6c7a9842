/*
 * Lists the stored water ranking snapshots and hands the one the user taps back to the caller.
 * Picking a row sets result code 800 with an "info" extra and finishes; YuquanRankWaterActivity
 * then reloads itself for that value if it differs from the one shown.
 */
package com.cytanix.app.yuquan.rank;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class YuquanRankWaterHistoryActivity extends CytanixActivity implements AdapterView.OnItemClickListener{
	private HistoryAdapter adapter;
	
	/**
	 * Reads lTime and lSum for every row with a nonzero lTime, newest first. Each item's rank
	 * field holds the lTime, time holds its formatted date or an empty string, and sum holds lSum.
	 * Returns null when there are no rows, the cursor is null or a query error is caught.
	 */
	final ArrayList<HistoryItem> loadHistory() {
		String[] projection = {"lTime", "lSum"};
		String selection = "lTime!=0";
		String sortOrder = "lTime desc";
		
		Cursor cursor = null;
		try {
			Uri uri = Friends.RankWaterHistory.CONTENT_URI;
			cursor = application.getContentResolver().query(uri, projection, selection, null, sortOrder);
			if(cursor != null) {
				if(cursor.moveToFirst()) {
					ArrayList<HistoryItem> list = new ArrayList<HistoryItem>();
					do {
						HistoryItem item = new HistoryItem(this);
						item.rank = cursor.getInt(0);
						try {
							String day = DateUtils.timestampToDateTime(item.rank);
							item.time = DateUtils.formatRelativeWithDay(application, day);
						} catch (ParseException e) {
							item.time = "";
						}
						item.sum = cursor.getLong(1);					
						list.add(item);
					} while(cursor.moveToNext());
					if(list.size()>0) {
						return list;
					} else {
						return null;
					}
				}
			}
		} catch (Exception e) {
			String message = "getRankWaterHistory, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		// The adapter's value for the tapped position goes back as "info"; the code 800 matches
		// the request and result check in YuquanRankWaterActivity.
		i.putExtra("info", adapter.getRank(position));
		setResult(800, i);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_list_history);
		
		TextView barName = (TextView) findViewById(R.id.app_tv_barname);
		barName.setText("历史记录");
		
		ListView list = (ListView) findViewById(R.id.rank_history_list);
		list.setScrollingCacheEnabled(false);
		
		adapter = new HistoryAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
