/*
 * Shows one target's game-table messages in a list that broadcasts keep up to date. onCreate reads
 * the target id from the "letter_target" extra, registers the base broadcasts, builds the views
 * and asks the base class for a first batch of 15 messages. Each second-update broadcast that
 * isTargetMessage accepts under code 7 is stored in codeGenerator. The callback then hands the
 * refresh to a main-looper handler instead of updating the list itself. Leaving through the back
 * icon or the back key returns RESULT_OK with the same target id.
 */
package com.cytanix.app.letter.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

public class GamePoolMessageActivity extends LetterBaseActivity {	
	
	private long targetId;
	
	private LetterRequest letterRequest;
	
	PullToRefreshBase refreshView;
	private ListView listView;
	
	GamePoolAdapter adapter;
	
	CodeGenerator codeGenerator;
	ArrayList messages;
	
	/**
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * posts them; broadcastCallback is its only sender in this class.
	 */
	private Handler handler = new MessageHandler(this, Looper.getMainLooper());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendmessage);
		
		// Defaults to 0 when the extra is missing; the broadcast filter, the right-icon request
		// and the returned result all use this value.
		targetId = getIntent().getLongExtra("letter_target", 0);
		
		super.registerBroadcasts();
		
		// initViews creates codeGenerator, messages and adapter, which the broadcast methods
		// dereference, so it has to run before any update is handled.
		initViews();
		
		// 获取游戏桌消息
		super.pullMessages(0, 0, 15);
	}
	
	private void initViews () {
		TextView tv = (TextView) this.findViewById(R.id.app_title_tv);
		tv.setText(R.string.string_game_msg);
		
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
		// The adapter is built on this messages list, so later refreshes must change the list in
		// place rather than replace it.
		adapter = new GamePoolAdapter(this, null, messages, codeGenerator, letterRequest, listView);
		listView.setAdapter(adapter);
	}
	private void initRefresh() {
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		// Only pull-up loading is enabled; pull-down refresh is switched off.
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setOnRefreshListener(new RefreshListener(this));
	}
	private void requestMessages () {
		LetterRequestHelper.request(targetId, new RequestCallback(this));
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
				// The right icon re-requests this target's messages through LetterRequestHelper.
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
			// Only updates that isTargetMessage matches for code 7 and this targetId are stored;
			// the message is returned when taken and null otherwise.
			if (isTargetMessage(7, action, msg, targetId)) {
				codeGenerator.addMessage(7, action, msg);
				result = msg;
			}
		}
		return result;
	}
	@Override
	public void broadcastCallback(BroadcastAction action, Object msg) {
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			// Defers the refresh to the main-looper handler as an empty message with what 0.
			handler.sendEmptyMessage(0);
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
		// adapter is still null if the activity is destroyed before initViews ran, hence the
		// guard.
		if (adapter != null) adapter.release();
	}
	
}
