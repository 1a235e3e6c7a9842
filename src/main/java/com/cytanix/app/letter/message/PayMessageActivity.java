/*
 * Shows one target's transfer messages with the shared per-target flow. onCreate reads
 * "letter_target", registers the base broadcasts, builds the list and asks the base class for 15
 * messages. Second-update broadcasts accepted under code 32 are stored in codeGenerator. The
 * callback refills the adapter's messages and redraws. The back icon goes through onBackPressed,
 * so both exits return RESULT_OK with the target id.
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

public class PayMessageActivity extends LetterBaseActivity {	
	
	private long targetId;
	
	private LetterRequest letterRequest;
	
	PullToRefreshBase refreshView;
	private ListView listView;
	
	PayMessageAdapter adapter;
	
	CodeGenerator codeGenerator;
	ArrayList messages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendmessage);
		
		// 0 when the extra is missing; used by the filter, requests and exit result.
		targetId = getIntent().getLongExtra("letter_target", 0);
		
		super.registerBroadcasts();
		
		// Creates codeGenerator, messages and adapter, which broadcast handling needs, so it must
		// run first.
		initViews();
		
		// 获取转账消息
		super.pullMessages(0, 0, 15);
	}
	
	private void initViews () {
		TextView tv = (TextView) this.findViewById(R.id.app_title_tv);
		tv.setText(R.string.string_pay_msg);
		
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
		adapter = new PayMessageAdapter(this, null, messages, codeGenerator, letterRequest, listView);
		listView.setAdapter(adapter);
	}
	private void initRefresh() {
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		refreshView.setPullLoadEnabled(true);
		// Only pull-up loading is active.
		refreshView.setPullRefreshEnabled(false);
		refreshView.setOnRefreshListener(new RefreshListener4(this));
	}
	private void requestMessages () {
		LetterRequestHelper.request(targetId, new RequestCallback4(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_back_iv:
				// Delegates to onBackPressed so the icon and the back key set the same result and
				// extra.
				onBackPressed();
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
			// Code 32 plus targetId select the updates this screen stores; the message is returned
			// when taken, null otherwise.
			if (isTargetMessage(32, action, msg, targetId)) {
				codeGenerator.addMessage(32, action, msg);
				result = msg;
			}
		}
		return result;
	}
	@Override
	public void broadcastCallback(BroadcastAction action, Object msg) {
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			// Refills in place the list the adapter was constructed with.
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
		// adapter is null if initViews never ran, hence the guard.
		if (adapter != null) adapter.release();
	}
	
}
