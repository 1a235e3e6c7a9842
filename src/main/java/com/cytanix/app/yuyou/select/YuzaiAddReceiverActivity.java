/*
 * Activity that hosts InviteFriendFragment for picking a friend to invite. onCreate validates the
 * intent and stores its crowCode and raw extras in static fields read by InviteReceiverTask. It
 * then installs the fragment. The title-bar buttons either close the activity or toggle the
 * fragment's search.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class YuzaiAddReceiverActivity extends BaseActivity {

	/**
	 * Static, so the invite task can read it without a reference to the activity. Each launch
	 * overwrites it.
	 */
	static long receiverCode;
	static int rawMode;
	private InviteFriendFragment searchFragment;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			searchFragment.toggleSearch();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		receiverCode = intent.getLongExtra("crowCode", 0);
		// A missing or zero crowCode ends the activity before any layout or fragment is set.
		if(receiverCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		// Defaults to 0 when the extra is absent, and the invite task narrows it to a byte.
		rawMode = intent.getIntExtra("raw", 0);
		setContentView(R.layout.yuyou_activity_contact_search);
		TextView titleView = (TextView)findViewById(R.id.app_tv_barname);
		titleView.setText("添加合养者");
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		searchFragment = new InviteFriendFragment(this, (byte) 0);
		transaction.replace(R.id.llyt_main, searchFragment);
		transaction.commit();
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		
	}
	
}
