/*
 * Shows the message list of a single chat room. onCreate reads ChatParams from the intent, derives
 * the room code from its lGroup and registers that code with the application as the active club.
 * It then fills a ClubListAdapter with the stored chat items for session 28 and that code. The
 * hall button opens YubaMainActivity with the same code. onDestroy clears the room's wait-read
 * entry, releases the adapter and sets the active club code back to 0.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuba.YubaMainActivity;
import com.cytanix.app.yuxin.adapter.ClubListAdapter;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.data.YuxinListHelper;

/**
 * 聊天室消息列表
 */
public class BarListActivity extends CytanixActivity {
	
	private ChatParams chatParams;
	
	private ListView listView;
	private ClubListAdapter barAdapter;
	private long code;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.tv_hall:
			Intent intent = new Intent(this, YubaMainActivity.class);
			intent.putExtra("code", code);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.fishclub_groupmsg_activity);
		// 返回
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.tv_hall).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("聊天室消息");
		
		listView = (ListView) findViewById(R.id.lv);
		
		// The "ChatParams" extra is required: if it is missing, chatParams is null and reading
		// lGroup on the next statement throws a NullPointerException.
		chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		// Clears the bits of mask 0x3fff80000 from lGroup before BitFields.withBits58; the
		// result is the room code used for the query, the hall link and the read key.
		code	= BitFields.withBits58(chatParams.lGroup & ~0x3fff80000L, 0L);
		
		// This is a query fragment built by concatenation, so code appears in it as a decimal
		// literal, for example "sSession = 28 and entityCode = 5".
		String condition = "sSession = 28 and entityCode = " + code;
		// Paired with setClubCode(0L) in onDestroy, so the room counts as active only while
		// this screen exists.
		application.setClubCode(code);
		
		barAdapter = new ClubListAdapter(this);
		barAdapter.addAllItems(ChatItems.getItemList(application, condition));
		
		listView.setAdapter(barAdapter);
	}
	
	@Override
	protected void onDestroy() {
		// The wait-read key is built as session, then "&", then code, and matches the session
		// value 28 and the code passed beside it.
		YuxinListHelper.clearWaitRead(this, "28&" + code, 0L, code, (short) 28);
		// barAdapter stays null if onCreate did not get as far as creating it.
		if (barAdapter != null) barAdapter.destroy();
		application.setClubCode(0L);
		super.onDestroy();
	}
}
