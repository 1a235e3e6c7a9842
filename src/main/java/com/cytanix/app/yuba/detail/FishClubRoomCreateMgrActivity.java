/*
 * Lists the club's chat-room groups for owner setup. onCreate loads groups through ClubRecordQuery
 * for the current club code, then binds a RoomCreateAdapter and an item click listener that both
 * receive this activity. When any launched activity returns RESULT_OK, the group at selectedIndex
 * gets ownerCode 0 and the list is redrawn.
 */
package com.cytanix.app.yuba.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.app.yuba.image.ClubRecordQuery;
import com.cytanix.util.struct.protocol.Pod;

import java.util.ArrayList;

/** 群组管理 */
public class FishClubRoomCreateMgrActivity extends FishClubBaseActivity {

	/**
	 * Must be a valid index into groups whenever a RESULT_OK result arrives, otherwise get throws.
	 */
	int selectedIndex;
	ArrayList<Pod> groups;
	private RoomCreateAdapter groupAdapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The result's request code and data are not checked. Any OK result clears the owner
			// of the selected group.
			groups.get(selectedIndex).ownerCode = 0;
			groupAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishclub_roomcreatemgr_activity);
		
		TextView name = (TextView) findViewById(R.id.app_tv_barname);
		name.setText("聊天室群主设置");
		// The list is created and filled before the adapter is bound, so the first draw shows
		// loaded records.
		groups = new ArrayList<Pod>();
		
		new ClubRecordQuery(this, application.getClubCode()).loadRecords(groups);
		
		ListView groupList = (ListView) findViewById(R.id.lv_group);
		groupList.setOnItemClickListener(new RoomCreateItemClickListener(this));
		
		groupAdapter = new RoomCreateAdapter(this);
		groupList.setAdapter(groupAdapter);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
