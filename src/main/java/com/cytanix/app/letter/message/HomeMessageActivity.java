/*
 * Shows one target's home messages with the standard per-target letter flow. onCreate reads
 * "letter_target", registers the base broadcasts, builds the list and asks the base class for 15
 * messages. Second-update broadcasts accepted by isTargetMessage under code 35 are stored in
 * codeGenerator. The callback refills the adapter's messages list and redraws. Back icon and back
 * key finish with RESULT_OK and the target id.
 */
package com.cytanix.app.letter.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.R;
import com.cytanix.app.letter.LetterBaseActivity;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class HomeMessageActivity extends LetterBaseActivity {	
	
	private long targetId;
	
	private LetterRequest letterRequest;
	
	PullToRefreshBase refreshView;
	private ListView listView;
	
	HomeMessageAdapter adapter;
	
	CodeGenerator codeGenerator;
	ArrayList messages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendmessage);
		
		// Falls back to 0 without the extra; the filter, requests and result all depend on it.
		targetId = getIntent().getLongExtra("letter_target", 0);
		
		super.registerBroadcasts();
		
		// Creates the objects the broadcast methods use, so it must run before updates arrive.
		initViews();
		
		// 获取家园消息
		super.pullMessages(0, 0, 15);
	}
	
	private void initViews () {
		TextView tv = (TextView) this.findViewById(R.id.app_title_tv);
		// The title is built at runtime from the issuer entity's name plus a fixed suffix instead
		// of a string resource, so mApplication must already hold that entity here.
		tv.setText(mApplication.getEntityIssuer().name + "消息");
		
		View back = findViewById(R.id.app_back_iv);
		back.setOnClickListener(this);
		
		View right = findViewById(R.id.app_right_iv);
		right.setOnClickListener(this);
		
		initRefresh();
		
		listView = (ListView) findViewById(R.id.message_lv);
		listView.setScrollingCacheEnabled(false);
		codeGenerator = new CodeGenerator();
		messages = new ArrayList();
		letterRequest = new LetterRequest();
		adapter = new HomeMessageAdapter(this, null, messages, codeGenerator, letterRequest, listView);
		listView.setAdapter(adapter);
	}
	private void initRefresh() {
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		// Pull-up loading enabled, pull-down refresh disabled.
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setOnRefreshListener(new RefreshListener3(this));
	}
	private void requestMessages () {
		LetterRequestHelper.request(targetId, new RequestCallback3(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_back_iv:
				Intent intent = new Intent();
				intent.putExtra("letter_target", targetId);
				this.setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.app_right_iv:
				requestMessages();
				break;
			default:
				break;
		}
	}
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object msg) {
		Object result = null;
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			// Stores and returns only updates matching code 35 and this targetId; anything else
			// returns null.
			if (isTargetMessage(35, action, msg, targetId)) {
				codeGenerator.addMessage(35, action, msg);
				result = msg;
			}
		}
		return result;
	}
	@Override
	public void broadcastCallback(BroadcastAction action, Object msg) {
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			// Refills the adapter's list in place before asking it to redraw.
			codeGenerator.fillMessages(messages);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("letter_target", targetId);
		this.setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null guard for a destroy that happens before initViews assigned the adapter.
		if (adapter != null) adapter.release();
	}
	
}
