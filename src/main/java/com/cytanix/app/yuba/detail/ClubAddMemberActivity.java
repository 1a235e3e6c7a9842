/*
 * Hosts a ClubAddMemberFragment in the contact-search layout and titles the bar for adding
 * administrators. The back icon finishes the activity, and the search icon is forwarded to the
 * fragment. The fragment is created before either click listener is attached, so onClick can use
 * it without a null check.
 */
package com.cytanix.app.yuba.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;

/**
 * 管理员添加
 */
public class ClubAddMemberActivity extends FishClubBaseActivity {

	/**
	 * Assigned in onCreate before the click listeners are registered, so it is set whenever
	 * onClick runs.
	 */
	private ClubAddMemberFragment memberFragment;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		// The search icon shows or hides the fragment's search bar.
		case R.id.app_iv_search:
			memberFragment.toggleSearch();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_contact_search);
		
		TextView name = (TextView) findViewById(R.id.app_tv_barname);
		name.setText("添加管理员");
		
		// The fragment takes this activity in its constructor. replace removes whatever fragment
		// already sits in llyt_main, and commit only schedules the swap rather than running it at
		// once.
		memberFragment = new ClubAddMemberFragment(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.llyt_main, memberFragment);
		transaction.commit();
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}
}
