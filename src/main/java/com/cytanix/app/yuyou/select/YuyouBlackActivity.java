/*
 * Shows the blacklist through BlackAdapter and opens the detail screen for the clicked row's
 * adapter id. While the activity is started, BlackObserver watches the friend records URI and its
 * descendants. onStart also fires one change right away, so the list loads without waiting for a
 * provider notification, and onStop unregisters the observer. onDestroy releases the adapter
 * before calling super.
 */
package com.cytanix.app.yuyou.select;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.provider.tables.Friends;

public class YuyouBlackActivity extends CytanixActivity implements AdapterView.OnItemClickListener{
	
	private ListView listView;
	
	BlackAdapter adapter;
	
	private ContentObserver observer;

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
		setContentView(R.layout.yuyou_activity_black);
		((TextView)findViewById(R.id.app_tv_barname)).setText("黑名单");
		adapter = new BlackAdapter(this, (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		listView = (ListView) findViewById(R.id.lv_main);
		listView.setFooterDividersEnabled(false);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		BlackAdapter.release(adapter);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YuyouNavigator.startYuyouDetail(this, adapter.getItemId(position));
	}

	@Override
	public void onStart() {
		super.onStart();
		// The observer is created once and reused across start and stop cycles. A Handler made
		// here is bound to the main looper, so change callbacks run on the main thread.
		if (observer == null) observer = new BlackObserver(this, new Handler());
		// The manual call loads the current data right away instead of waiting for the first
		// provider change.
		observer.onChange(false);
		
		ContentResolver resolver = getContentResolver();
		Uri uri = Friends.RecordFriend.CONTENT_URI;
		// Registered with notifyForDescendants set to true, so changes under child URIs of the
		// friend table also trigger a reload.
		resolver.registerContentObserver(uri, true, observer);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			ContentResolver resolver = getContentResolver();
			resolver.unregisterContentObserver(observer);
		}
	}

}
