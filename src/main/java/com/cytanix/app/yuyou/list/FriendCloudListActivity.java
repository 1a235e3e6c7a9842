/*
 * Friend list screen. It sets the bar title, places a FriendCloudSearchFragment in the main
 * container and routes the back and search icons through its own onClick: back finishes the screen
 * and search toggles the fragment's search bar.
 */
package com.cytanix.app.yuyou.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 好友列表页
 */
public class FriendCloudListActivity extends CytanixActivity {

	private FriendCloudSearchFragment searchFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_contact_search);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("好友列表");
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Kept in a field because onClick calls toggleSearch on it.
		searchFragment = new FriendCloudSearchFragment(this);
		
		ft.replace(R.id.llyt_main, searchFragment);
		ft.commit();
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;
			case R.id.app_iv_search:
				searchFragment.toggleSearch();
				break;
			default:
				break;
		}
	}
}
