/*
 * Shows a contact selection screen by placing a YucheFriendFragment in the main container. The
 * back icon closes it, and the search icon asks the fragment to toggle its search.
 */
package com.cytanix.app.yuche;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class YucheFriendActivity extends CytanixActivity {

	/**
	 * Assigned in onCreate before the search icon gets its listener, which the search click relies
	 * on.
	 */
	private YucheFriendFragment searchFragment;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_contact_search);

		((TextView) findViewById(R.id.app_tv_barname)).setText("选择联系人");

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		searchFragment = new YucheFriendFragment(this);
		fragmentTransaction.replace(R.id.llyt_main, searchFragment);
		fragmentTransaction.commit();

		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

}
