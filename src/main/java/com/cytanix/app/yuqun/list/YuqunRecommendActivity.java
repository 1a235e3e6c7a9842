/*
 * Screen listing recommended groups. onStart runs the observer once to load rows and registers it
 * on the recommendation table. onStop unregisters it, and onDestroy stops the adapter's fetch and
 * empties its lists. Tapping a row opens the add-group screen for that code, and tapping its join
 * button sends one join request at a time.
 */
package com.cytanix.app.yuqun.list;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuqun.add.YuqunAddActivity;
import com.cytanix.util.provider.tables.Friends;

public class YuqunRecommendActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

	RecommendAdapter adapter;
	/**
	 * Set in joinGroup and cleared in JoinGroupTask.onResult; while it is true, further join taps
	 * are ignored.
	 */
	boolean loading;
	private ContentObserver observer;
	
	// Sends a join request for the group unless one is already running
	void joinGroup(long groupCode) {
		if (!loading) {
			loading = true;
			startNet(2, new JoinGroupTask(this, groupCode));
		}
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
		setContentView(R.layout.yuqun_recommend_activity);
		
		TextView barName = (TextView) findViewById(R.id.app_tv_barname);
		barName.setText("推荐群");
		
		adapter = new RecommendAdapter(this);
		ListView listView = (ListView) findViewById(R.id.yuxin_fragment_lt);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		adapter.fetcher.stop();
		adapter.pendingItems.clear();
		adapter.imageLoader.release();
		adapter.items.clear();
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, YuqunAddActivity.class);
		// getItemId yields the group code, which is passed as the long extra account.
		intent.putExtra("account", adapter.getItemId(position));
		// SINGLE_TOP reuses the add screen if it is already on top instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new RecommendObserver(this, new Handler());
		}
		// Loads once now, because registration alone reports only later changes.
		observer.onChange(false);
		// notifyForDescendants is true, so changes under child URIs of the table also trigger a
		// reload.
		getContentResolver().registerContentObserver(Friends.RecordRecommend.CONTENT_URI, true, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}
	
}
