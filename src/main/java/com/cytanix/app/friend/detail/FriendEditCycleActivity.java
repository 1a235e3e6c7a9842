/*
 * Toggles two per-friend timeline privacy switches: hiding my posts from the friend (sendCycle, 0
 * or 1) and blocking the friend's posts (recvCycle, 0 or 15). Both start from intent extras. Each
 * tap flips the local value, swaps the icon, then submits at once: request 196623 for the first
 * switch and 196622 for the second. All five labels are built from the issuer's cycleName.
 */
package com.cytanix.app.friend.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 编辑好友朋友圈设置
 */
public class FriendEditCycleActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private long code;
	private long recvCycle, sendCycle;
	private ImageView friendCycleIv, myCycleIv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		code = intent.getLongExtra("code", 0);
		sendCycle = intent.getLongExtra("sendcycle", 0);
		recvCycle = intent.getLongExtra("recvcycle", 0);
		setContentView(R.layout.activity_friend_edit_cycle);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		String cycleName = mApplication.getEntityIssuer().cycleName;
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("隐藏" + cycleName + "动态");
		((TextView) findViewById(R.id.tv_hide_mycycle)).setText("隐藏我的" + cycleName + "动态");
		((TextView)findViewById(R.id.tv_hide_mycycle_tip)).setText("开启后，对方将无法看到您在" + cycleName + "发布的消息");
		((TextView)findViewById(R.id.tv_hide_friendcycle)).setText("屏蔽他/她" + cycleName + "动态");
		((TextView)findViewById(R.id.tv_hide_friendcycle_tip)).setText("开启后，您将无法看到对方在" + cycleName + "发布的消息");
		
		friendCycleIv = (ImageView) findViewById(R.id.hidFriendCycleIv);
		myCycleIv = (ImageView) findViewById(R.id.hidMyCycleIv);
		
		findViewById(R.id.my_cycle_edit_llyt).setOnClickListener(this);
		findViewById(R.id.friend_cycle_edit_llyt).setOnClickListener(this);
		
		// Only the on states set an icon here; the off state relies on the layout's default image.
		if (sendCycle == 1) {
			myCycleIv.setImageResource(R.drawable.ic_setup_open);
		}
		// On for this switch is 15, not 1; a value such as 7 shows the off icon.
		if (recvCycle == 15) {
			friendCycleIv.setImageResource(R.drawable.ic_setup_open);
		}
	}
	
	private void toggleMyCycle() {
		// Any nonzero value counts as on and flips to 0, so an unexpected extra like 2 turns off
		// on the first tap.
		if (sendCycle == 0) {
			sendCycle = 1;
			myCycleIv.setImageResource(R.drawable.ic_setup_open);
		} else {
			sendCycle = 0;
			myCycleIv.setImageResource(R.drawable.ic_setup_close);
		}
		// The icon changes before the server replies; the callback receives the activity.
		submitMyCycle();
	}
	
	private void submitMyCycle() {
		CytanixMap data = new CytanixMap();
		data.put(1536, code);
		data.put(673, sendCycle);
		submit(2, 196623, data, new HideMyCycleCallback(this));
	}
	
	private void toggleFriendCycle() {
		// 0 becomes 15, and any other value becomes 0.
		if (recvCycle == 0) {
			recvCycle = 15;
			friendCycleIv.setImageResource(R.drawable.ic_setup_open);
		} else {
			recvCycle = 0;
			friendCycleIv.setImageResource(R.drawable.ic_setup_close);
		}
		submitFriendCycle();
	}
	
	private void submitFriendCycle() {
		CytanixMap data = new CytanixMap();
		data.put(1536, code);
		data.put(672, recvCycle);
		submit(2, 196622, data, new HideFriendCycleCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv: {
			finish();
			break;
		}
		case R.id.my_cycle_edit_llyt: {
			toggleMyCycle();
			break;
		}
		case R.id.friend_cycle_edit_llyt: {
			toggleFriendCycle();
			break;
		}
		case R.id.app_common_bar_right_iv: {
			submitFriendCycle();
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}
}
