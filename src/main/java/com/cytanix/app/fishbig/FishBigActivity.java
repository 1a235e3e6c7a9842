/*
 * Screen that lists FishBigAdapter's rows and offers a toggleable search bar. The search bar's
 * views are looked up and wired on the first tap of the search icon; after that, text edits reach
 * the adapter's filter through SearchTextWatcher. Between onStart and onStop, two content
 * observers on the friend and group tables call the adapter's refresh, and onStart forces one
 * refresh before registering them. Tapping a row routes by a partition read from its code:
 * partition 0 opens a detail page, and partition 11 opens FishBigChatDetailActivity for that
 * group.
 */
package com.cytanix.app.fishbig;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.provider.tables.QuanChats.RecordGroup;
import com.cytanix.util.widget.utils.BaseActivity;

public class FishBigActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	FishBigAdapter adapter;
	
	private View searchBar;
	/**
	 * Package-visible so SearchTextWatcher can show and hide it; it stays null until the search
	 * icon is first tapped.
	 */
	ImageView clearButton;
	private EditText searchInput;
	
	private ContentObserver friendObserver;
	private ContentObserver groupObserver;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.app_iv_back:
			finish();
			break;

		case R.id.app_iv_search:
			// Setup runs once; later taps reuse the same views and listeners.
			if (searchBar == null) {
				searchBar = findViewById(R.id.llyt_search);
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				// Starts hidden because the input is empty; SearchTextWatcher shows it once text
				// appears.
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				
				searchInput = (EditText) findViewById(R.id.et_search);
				searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
				searchInput.addTextChangedListener(new SearchTextWatcher(this));
			}

			// Closing the bar clears any text first, which through the text watcher resets the
			// adapter's filter to empty.
			if (searchBar.isShown()) {
				String content = searchInput.getText().toString().trim();
				if (content.length() > 0) {
					searchInput.setText("");
				}
				searchBar.setVisibility(View.GONE);
			} else {
				searchBar.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.iv_clear:
			if (searchInput != null) {
				String content = searchInput.getText().toString().trim();
				if (content.length() > 0) {
					searchInput.setText("");
				}
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuyou_activity_contact);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼大");
		
		ListView bidListView = (ListView) findViewById(R.id.lv_main);
		bidListView.setScrollingCacheEnabled(false);
		adapter = new FishBigAdapter(application, (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		bidListView.setAdapter(adapter);
		bidListView.setOnItemClickListener(this);
		bidListView.setOnScrollListener(new FishBigScrollListener(this));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the adapter's three loaders and its rows before the activity goes away.
		adapter.release();
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// getItemId returns 0 for letter-bar rows, so taps on them do nothing.
		long code = adapter.getItemId(position);
		if (code != 0) {
			// Only partitions 0 and 11 lead anywhere; every other value is ignored.
			byte partition = BitFields.getBits58(code);
			if (partition == 0) {
				YuyouNavigator.startYuyouDetail(this, code);
				
			} else if (partition == 11) {
				Intent intent = new Intent(this, FishBigChatDetailActivity.class);
				intent.putExtra("groupCode", code);	
				intent.putExtra("isMessage", false);
				// SINGLE_TOP reuses an instance already on top instead of stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Each observer is created once and kept across stop/start cycles; only its registration
		// is toggled.
		if (friendObserver == null) {
			friendObserver = new FriendObserver(this, new Handler());
		}
		
		if (groupObserver == null) {
			groupObserver = new GroupObserver(this, new Handler());
		}
		
		// The direct call refreshes the list right away, catching changes that happened while the
		// screen was stopped and unobserved.
		friendObserver.onChange(false);
		
		ContentResolver resolver = getContentResolver();
		// With notifyForDescendants set to false, only changes reported on exactly these URIs
		// trigger a refresh.
		resolver.registerContentObserver(RecordFriend.CONTENT_URI, false, friendObserver);
		resolver.registerContentObserver(RecordGroup.CONTENT_URI, false, groupObserver);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		ContentResolver resolver = getContentResolver();
		if (friendObserver != null) {
			resolver.unregisterContentObserver(friendObserver);
		}
		
		if (groupObserver != null) {
			resolver.unregisterContentObserver(groupObserver);
		}
	}
	
}
