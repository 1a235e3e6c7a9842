/*
 * Screen for sending a walk request from the group named by the intent's code to a group picked
 * from a list. onCreate rejects a missing intent or zero code, then binds a pinned list to
 * GiftWalkGroupAdapter with GiftWalkSelectListener for taps. A confirmed dialog calls
 * submitGiftWalk, which runs GiftWalkNetCallback as a network task. onStart loads once and
 * registers GroupChangeObserver on the group records, and onStop unregisters it, so reloads follow
 * record changes only while the screen is started. The search views are looked up on the first
 * search tap.
 */
package com.cytanix.app.yuqun.group;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.yuyou.PinnedListView;

/** 鱼群 选择鱼群 */
public class YuqunGroupByGiftWalkActivity extends CytanixActivity {

	/**
	 * Stays null until the first search tap; SearchTextWatcher uses it only after that.
	 */
	ImageView clearButton;
	GiftWalkGroupAdapter adapter;
	private View searchLayout;
	private EditText searchEdit;
	/** 群数据变化的监听者 */
	private ContentObserver observer;
	
	/**
	 * The group the screen was opened for, sent along with the picked target.
	 */
	long groupCode;
	
	/** 提交遛崽到群的申请 */
	static void submitGiftWalk(YuqunGroupByGiftWalkActivity activity, String text, long code) {
		activity.startNet(2, new GiftWalkNetCallback(activity, text, code));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			// The first tap finds and wires the search views, and later taps reuse them.
			if (searchLayout == null) {
				searchLayout = findViewById(R.id.llyt_search);
				
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				
				searchEdit = (EditText) findViewById(R.id.et_search);
				searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
				searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			}
			// Hiding the bar clears any text first, which resets the keyword and reloads through
			// SearchTextWatcher.
			if (searchLayout.isShown()) {
				String name = searchEdit.getText().toString().trim();
				if (name.length() > 0) {
					searchEdit.setText("");
				}
				searchLayout.setVisibility(View.GONE);
			} else {
				searchLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.app_iv_back:
			finish();
			break;
			
		case R.id.iv_clear:
			// searchEdit stays null until the search bar has been opened once.
			if (searchEdit != null) {
				String name = searchEdit.getText().toString().trim();
				if (name.length() > 0) {
					searchEdit.setText("");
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
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		groupCode = intent.getLongExtra("code", 0);
		// 0 is the getLongExtra default, so a missing code also ends here.
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		setContentView(R.layout.yuqun_activity_giftwalk);
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择群");
		adapter = new GiftWalkGroupAdapter(this);
		PinnedListView listView = (PinnedListView) findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ListFocusScrollListener(this));
		listView.setPinnedItemClickListener(new GiftWalkSelectListener(this));
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			// adapter stays null when onCreate returned early.
			adapter.loader.stop();
			adapter.imageLoader.release();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new GroupChangeObserver(this, new Handler());
		}
		// Calling onChange directly loads data on every start, before registering for later
		// changes.
		observer.onChange(false);
		getContentResolver().registerContentObserver(QuanChats.RecordGroup.CONTENT_URI, false, observer);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}
	
}
