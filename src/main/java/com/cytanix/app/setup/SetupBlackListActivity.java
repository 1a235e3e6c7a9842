/*
 * Lists blocked users. onCreate builds the ListView and its BlackListAdapter, wires the back
 * button, creates a FriendListAdapter around a FriendCallback and submits the load request. When a
 * returning screen reports result code 259, the row at selectedPosition is removed from the
 * adapter.
 */
package com.cytanix.app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.main.FriendListAdapter;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 黑名单
 */
public class SetupBlackListActivity extends BaseActivity2 {

	BlackListAdapter blackListAdapter; // 黑名单
	FriendListAdapter friendAdapter;
	int selectedPosition; // 点击的位置

	/**
	 * The map carries one entry, key 739 with value 4L. It is sent with submit arguments 2 and
	 * 196611, and LoadBlackListCallback handles the reply.
	 */
	private void loadBlackList() {
		CytanixMap params = new CytanixMap();
		params.put(739, 4L);
		submit(2, 196611, params, new LoadBlackListCallback(this));
	}

	private void initListeners() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}

	private void initView() {
		TextView tv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv.setText(getResources().getString(R.string.setup_privacy_black));
		ListView lv = (ListView) findViewById(R.id.setup_black_list_lv);
		lv.setScrollingCacheEnabled(false);
		blackListAdapter = new BlackListAdapter(this, this, lv);
		lv.setAdapter(blackListAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 259 removes a row, and it removes the one at selectedPosition's value
		// at that moment. The null check skips removal if no adapter exists.
		if (resultCode == 259) {
			if (blackListAdapter != null) {
				blackListAdapter.removeAt(selectedPosition);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the back button is acted on here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_black);

		initView();
		initListeners();

		friendAdapter = new FriendListAdapter(new FriendCallback(this));

		loadBlackList();
	}
}
