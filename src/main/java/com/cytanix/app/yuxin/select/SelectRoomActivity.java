/*
 * Lets the user pick a group. onCreate finishes with a toast unless the launching intent carries
 * an ExtraInfo under "info". It keeps the optional "chat" ChatParams and places a RoomPickFragment
 * into the shared contact-search layout, and the title bar's search button toggles that fragment's
 * search mode.
 */
package com.cytanix.app.yuxin.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.struct.bundle2.ExtraInfo;

public class SelectRoomActivity extends CytanixActivity {
	
	ChatParams chatParams;
	ExtraInfo info;
	long code;
	
	private RoomPickFragment roomFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		info = (ExtraInfo) intent.getSerializableExtra("info");
		if (info == null) {
			toast("数据错误");
			finish();
			return;
		}
		// The "chat" extra is not checked, so chatParams may be null.
		chatParams = (ChatParams) intent.getSerializableExtra("chat");
		setContentView(R.layout.yuyou_activity_contact_search);
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择一个群");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		roomFragment = new RoomPickFragment(this, (byte) 0);
		transaction.replace(R.id.llyt_main, roomFragment);
		transaction.commit();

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
				// roomFragment is set in onCreate before this listener is registered, so it is
				// non-null when a click arrives.
				roomFragment.toggleSearch();
				break;
			default:
				break;
		}
	}

}
