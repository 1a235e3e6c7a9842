/*
 * Screen for forwarding an item's message to another group. It reads index and info from the
 * intent and hosts a ForwardSearchFragment, which uses them when the forward request is sent. The
 * search icon toggles the fragment's search, and back closes the screen.
 */
package com.cytanix.app.yuzai.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 重新转发
 */
public class YuzaiStudentReTransmitActivity extends CytanixActivity {

	private ForwardSearchFragment searchFragment;
	
	int index;
	String info;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_search:
				this.searchFragment.toggleSearch();
				break;
			case R.id.app_iv_back:
				this.finish();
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
		
		// A missing index reads as 0, and info stays null when the extra is absent.
		this.index = intent.getIntExtra("index", 0);
		this.info = intent.getStringExtra("info");
		this.setContentView(R.layout.yuyou_activity_contact_search);
		TextView tvTitle = (TextView) findViewById(R.id.app_tv_barname);
		tvTitle.setText("转发鱼群");
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The fragment holds this activity, and ForwardRequestCallback reads index and info
		// through it.
		this.searchFragment = new ForwardSearchFragment(this, (byte) 0);
		ft.replace(R.id.llyt_main, this.searchFragment);
		ft.commit();
		this.findViewById(R.id.app_iv_search).setOnClickListener(this);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
