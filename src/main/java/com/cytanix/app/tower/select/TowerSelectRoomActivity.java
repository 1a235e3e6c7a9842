/*
 * Screen for choosing a chat room to invite. It keeps the invite target toCode and the room the
 * fragment last picked. When a dialog confirms, it sends the invite through InviteRoomTask.
 */
package com.cytanix.app.tower.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class TowerSelectRoomActivity extends CytanixActivity {

	private TowerRoomFragment roomFragment;
	
	/**
	 * Written by TowerRoomFragment on each handled tap and read by RoomInviteClickListener, so it
	 * holds the most recently tapped room.
	 */
	long selectedRoomId;
	long toCode;
	
	void sendInvite(String message, long[] roomCodes) {
		startNet(4, new InviteRoomTask(this, message, roomCodes));
	}
	
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			this.roomFragment.toggleSearch();
			break;
		default:
			break;
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing intent ends the screen before any view or fragment is set up, so toCode and
		// roomFragment are never filled.
		if (intent == null) {
			this.toast("数据错误");
			finish();
			return;
		}
		
		this.toCode = intent.getLongExtra("toCode", 0);
        
        setContentView(R.layout.yuyou_activity_contact_search);

		((TextView) findViewById(R.id.app_tv_barname)).setText("选择一个群");
		
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.roomFragment = new TowerRoomFragment(this);
		transaction.replace(R.id.llyt_main, roomFragment);
		transaction.commit();

        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_search).setOnClickListener(this);
	}
}
