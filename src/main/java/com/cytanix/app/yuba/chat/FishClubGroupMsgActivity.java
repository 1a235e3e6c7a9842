/*
 * List of club chat-room messages: it derives the club code from the incoming ChatParams, loads
 * that club's messages from the local store into msgList and shows them through GroupMsgAdapter. A
 * GroupMsgObserver registered on the club message table reloads msgList and refreshes the adapter
 * on each change, and it is unregistered in onDestroy. Tapping a row starts an
 * EnterGroupChatCallback task for that message, and the hall button opens the club's main screen
 * with the same code.
 */
package com.cytanix.app.yuba.chat;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuba.YubaMainActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.struct.protocol.Profile;

import java.util.ArrayList;

public class FishClubGroupMsgActivity extends CytanixActivity implements AdapterView.OnItemClickListener{
	
	ArrayList<Profile> msgList;
	
	private ListView listView;
	
	GroupMsgAdapter adapter;
	
	private ContentObserver contentObserver;
	
	long groupCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fishclub_groupmsg_activity);
		this.listView = (ListView) findViewById(R.id.lv);
		((TextView) findViewById(R.id.app_tv_barname)).setText("聊天室消息");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.tv_hall).setOnClickListener(this);
		
		Intent intent = getIntent();
		ChatParams chatParams = (ChatParams) intent.getSerializableExtra("ChatParams");
		// The mask 0x3fff80000 covers bits 19 through 33, so those fifteen bits of lGroup are
		// cleared before the value goes through BitFields.withBits58 with 0; the result serves
		// both loading and the hall screen.
		this.groupCode = BitFields.withBits58(chatParams.lGroup & ~0x3fff80000L, 0L);
		
		msgList = new ArrayList<Profile>();
		ClubDao.loadMessages(application, groupCode, msgList);
		adapter = new GroupMsgAdapter(this, msgList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		contentObserver = new GroupMsgObserver(this, new Handler());
		// notifyForDescendants is true, so changes to any URI under the table also trigger a
		// reload.
		getContentResolver().registerContentObserver(FishBarInfo.ClubMessagList.CONTENT_URI, true, contentObserver);
	}
	
	@Override
	protected void onDestroy() {
		// The observer is removed before the base teardown so no reload runs against a destroyed
		// screen.
		if (contentObserver != null)
			getContentResolver().unregisterContentObserver(contentObserver);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes msgList directly; the observer replaces this list and the adapter's
		// list together, so they stay in step.
		Profile msg = msgList.get(position);
		startNet(2, new EnterGroupChatCallback(this, msg));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.tv_hall:
			Intent barMain = new Intent(this, YubaMainActivity.class);
			barMain.putExtra("code", groupCode);
			startActivity(barMain);
			break;
		}
	}
}
