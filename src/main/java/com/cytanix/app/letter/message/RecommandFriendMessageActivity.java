/*
 * Shows recommended-friend letters and adds entity details to some of them. onCreate registers the
 * base broadcasts, builds the list and queries targetId's messages over the range 0 to 4294967295.
 * Second-update broadcasts accepted under code 4 are stored in codeGenerator. The callback refills
 * messages, starts an entity-info lookup for each item whose subType is 33, and redraws. A
 * RESULT_OK for request code 111 also refills and redraws.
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
import com.cytanix.app.letter.data.LetterItem;

import java.util.ArrayList;

public class RecommandFriendMessageActivity extends LetterBaseActivity {
		
	private LetterRequest letterRequest;
	
	private ListView listView;
	
	/**
	 * Raw list shared with the adapter; the callback casts each element to LetterItem.
	 */
	@SuppressWarnings("rawtypes")
	private ArrayList messages;
	
	private CodeGenerator codeGenerator;
	
	RecommandFriendAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommandfriendmessage);
		
		super.registerBroadcasts();
		
		// Must precede loadRecommendations, which uses the letterRequest created here.
		initViews();
		
		// 读取推荐好友消息
		loadRecommendations();
	}
	
	private void initViews () {
		TextView tv = (TextView) this.findViewById(R.id.app_title_tv);
		tv.setText(R.string.string_recommandfriend_msg);
		
		View back = findViewById(R.id.app_back_iv);
		back.setOnClickListener(this);
		
		View right = findViewById(R.id.app_right_iv);
		// No right-hand action on this screen, so the icon is hidden.
		right.setVisibility(View.GONE);
		
		listView = (ListView) findViewById(R.id.message_lv);
		listView.setScrollingCacheEnabled(false);
		codeGenerator = new CodeGenerator();
		messages = new ArrayList();
		letterRequest = new LetterRequest();
		adapter = new RecommandFriendAdapter(this, null, messages, codeGenerator, letterRequest, listView);
		listView.setAdapter(adapter);
	}
	private void loadRecommendations () {
		// The upper bound 4294967295 is 2^32 − 1, the largest unsigned 32-bit value; results go to
		// ResultCallback2.
		letterRequest.queryMessages(targetId, 0L, 4294967295L, new ResultCallback2(this));
	}
	
	private void loadFriendInfo (LetterItem msgInfo) {
		// Each call builds a fresh LetterRequest and looks up the entity whose id sits under key 4
		// of the item's dataMap; the item is handed to ResultCallback3 along with the reply.
		new LetterRequest().queryEntityInfo(msgInfo.dataMap.getLong(4), new ResultCallback3(this, msgInfo));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_back_iv:
				onBackPressed();
				break;
			default:
				break;
		}
		// The base handler runs after the switch for every click.
		super.onClick(v);
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object msg) {
		Object result = null;
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			// Code-4 updates for this target go to the code generator.
			if (isTargetMessage(4, action, msg, targetId)) {
				codeGenerator.addMessage(4, action, msg);
				result = msg;
			}
		}
		return result;
	}
	@Override
	@SuppressWarnings("unchecked")
	public void broadcastCallback(BroadcastAction action, Object msg) {
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			codeGenerator.fillMessages(messages);
			// Runs after every refill, so an item with subType 33 triggers a new lookup on each
			// broadcast, not just the first time it appears; len is read once, which holds because
			// nothing here changes the list size.
			for(int i = 0, len = messages.size(); i < len; i++) {
				if (((LetterItem) messages.get(i)).subType == 33) {
					loadFriendInfo(((LetterItem) messages.get(i)));
				}
			}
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 111 with RESULT_OK refills and redraws like a broadcast, but without the
		// subType 33 lookups.
		if (requestCode == 111 && resultCode == RESULT_OK) {
			codeGenerator.fillMessages(messages);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against the adapter never having been created.
		if (adapter != null) adapter.release();
	}

}
