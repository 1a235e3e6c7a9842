/*
 * Shows friend messages, imid 3, from the sender in "letter_target", and returns that id to the
 * caller with RESULT_OK on exit. onCreate reads the id and builds the title, a bottom-load refresh
 * control and an adapter over messageList, then starts a pull. broadcastHandleMethod passes only
 * type-3 updates for this sender to messageManager. broadcastCallback then calls fillMessages on
 * messageList and redraws. When request 111 returns, the row is found by message code rather than
 * by position, and its confirm button gives way to the result text.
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
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * imid：3
 * 
 * 好友消息
 *
 */
public class FriendMessageActivity extends LetterBaseActivity {

	//-----定义UI、组件-----
	
	private ListView messageListView;//消息列表
	
	//-----变量对象-----

	PullToRefreshBase refreshView;//刷新控件
	
	//-----其他-----
	
	ArrayList messageList;//消息列表
	FriendMessageAdapter adapter;//消息适配器
	
	CodeGenerator messageManager;
	/**
	 * Shared with the adapter; this class itself never calls it.
	 */
	private LetterRequest messageStore;
	
	//-----数字、标记-----
	
	private long letterTarget;//发信方编号
	
	//-----初始化-----
	
	private void initViews() {
		
		//注册监听事件
		((TextView)findViewById(R.id.app_title_tv)).setText(R.string.string_friend_msg);
		
		findViewById(R.id.app_back_iv).setOnClickListener(this);
		findViewById(R.id.app_right_iv).setOnClickListener(this);
		
		//定义UI、组件、数据等变量
		initRefreshView();
		messageListView = (ListView) findViewById(R.id.message_lv);
		messageListView.setScrollingCacheEnabled(false); //解决ListView闪烁的问题
		
		messageManager = new CodeGenerator();
		messageList = new ArrayList();
		messageStore = new LetterRequest();
		adapter = new FriendMessageAdapter(this, null, messageList, messageManager, messageStore, messageListView);
			
		//绑定ListView和其适配器
		messageListView.setAdapter(adapter);

	}
	
	private void initRefreshView(){
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);

		// Pull-down refresh is off, so only bottom loading reaches FriendRefreshListener.
		refreshView.setOnRefreshListener(new FriendRefreshListener(this));
	}

	//-----函数&方法-----
	
	private void clearMessages() {
		// Deleting letterTarget's messages reports to FriendClearCallback, which is built with
		// this activity.
		LetterRequestHelper.deleteMessages(letterTarget, new FriendClearCallback(this));
	}
 	
	@Override
	public void broadcastCallback(BroadcastAction action, Object data) {
		
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {//更新用户消息
			messageManager.fillMessages(messageList);
			adapter.notifyDataSetChanged();
		}

	}
	
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {

		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action) 
				&& (isTargetMessage(3, action, data, letterTarget))) {//更新用户消息
			// 3 is the imid from the class comment and is used both to test and to add the
			// message.
			messageManager.addMessage(3, action, data);
		} else {
			data = null;
		}

		return data;
	}
	
	//-----重写父类方法-----
	
	/**
	 * 确认成功后，按消息编号找到该条消息，隐藏确认按钮并显示结果
	 */
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 111
				&& resultCode == RESULT_OK) {
			if (data != null && messageListView != null) {
				// The confirmed message is named by its code; a missing extra reads as 0L.
				long msgCode = data.getLongExtra("msgCode", 0L);
				int first = -1;
				int count = messageList.size();
				// Scans the whole list and keeps the last index whose messageCode equals msgCode.
				// With no match, first stays -1.
				for (int index = 0; index < count; ++index) {
					if (((LetterItem)messageList.get(index)).messageCode == msgCode) {
						first = index;
					}
				}
				// The list index becomes a child index by subtracting the first visible position:
				// a match at 7 with first visible 5 gives child 2. With no match, -1 minus the
				// offset is negative and getChildAt returns null.
				View convertView =  messageListView.getChildAt(first - messageListView.getFirstVisiblePosition());
				if (convertView != null) {
					convertView.findViewById(R.id.comfirm_btn).setVisibility(View.GONE);
					convertView.findViewById(R.id.result_tv).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("letter_target", letterTarget);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	//-----默认点击事件-----
	
	public void onClick(View v){
		
		switch(v.getId()){
		
			case R.id.app_back_iv:
				// Same result as onBackPressed before finishing.
				Intent intent = new Intent();
				intent.putExtra("letter_target", letterTarget);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.app_right_iv:
				clearMessages();//清空消息
				break;
				
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_friendmessage);
		
		//初始化定义变量、基类、UI、组件等
		letterTarget = getIntent().getLongExtra("letter_target", 0);
		// letterTarget is in place before initBase and initViews run.
		initBase();
		initViews();
		
		//在线拉取
		pullMessages(0, 0, 15);

	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		if(adapter != null){
			// adapter exists only once initViews has run.
			adapter.release();
		}
	}

}
