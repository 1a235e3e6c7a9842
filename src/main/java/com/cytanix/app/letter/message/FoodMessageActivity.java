/*
 * Shows shop messages, imid 31, from the sender in "letter_target". The title is foodName from
 * mApplication.getEntityIssuer() plus "消息". onCreate builds the views, starts a pull and also
 * submits a request through CytanixApp's engine loader. broadcastHandleMethod passes type-31
 * updates for this sender to messageManager, and broadcastCallback calls fillMessages on
 * messageList and redraws. When request 102 returns RESULT_OK, the row at the returned position
 * switches to its disabled confirm button, and messageStore records status 1 for that message.
 */
package com.cytanix.app.letter.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.letter.LetterBaseActivity;
import com.cytanix.app.letter.holder.LetterViewHolder;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * imid：31
 * 
 * 店铺消息
 *
 */
public class FoodMessageActivity extends LetterBaseActivity {

	//-----定义UI、组件-----
	
	private ListView messageListView;//消息列表
	
	//-----变量对象-----
	
	PullToRefreshBase refreshView;//刷新控件
	
	//-----其他-----
	
	ArrayList messageList;//消息列表——全部
	FoodMessageAdapter adapter;//消息适配器
	
	CodeGenerator messageManager;
	/**
	 * Besides being given to the adapter, used in onActivityResult to save a confirmed message's
	 * status.
	 */
	private LetterRequest messageStore;
	
	//-----数字、标记-----
	
	private long letterTarget;//发信方编号
	
	//-----初始化-----
	
	private void initViews() {
		
		//注册监听事件
		((TextView)findViewById(R.id.app_title_tv)).setText(mApplication.getEntityIssuer().foodName+"消息");
		
		findViewById(R.id.app_back_iv).setOnClickListener(this);
		findViewById(R.id.app_right_iv).setOnClickListener(this);
		
		//定义UI、组件、数据等变量
		initRefreshView();
		messageListView = (ListView) findViewById(R.id.message_lv);
		messageListView.setScrollingCacheEnabled(false); //解决ListView闪烁的问题
		
		messageManager = new CodeGenerator();
		messageList = new ArrayList();
		messageStore = new LetterRequest();
		adapter = new FoodMessageAdapter(this, null, messageList, messageManager, messageStore, messageListView);
			
		//绑定ListView和其适配器
		messageListView.setAdapter(adapter);

	}
	
	private void initRefreshView() {
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setOnRefreshListener(new FoodRefreshListener(this));
	}


	//-----函数&方法-----
	
	private void clearMessages() {
		// Clears letterTarget's messages; FoodClearCallback, built with this activity, gets the
		// result.
		LetterRequestHelper.deleteMessages(letterTarget, new FoodClearCallback(this));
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
				&& (isTargetMessage(31, action, data, letterTarget))) {//更新用户消息
			// 31 is the imid from the class comment; other actions or senders drop to the else and
			// return null.
			messageManager.addMessage(31, action, data);
		} else {
			data = null;
		}

		return data;
	}	
	
	//-----重写父类方法-----
	
	/**
	 * 确认成功后，切换该条消息的按钮并更新其状态
	 */
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 102
				&& resultCode == RESULT_OK) {
			if (data != null && messageListView != null) {
				// A missing "position" extra reads as 0.
				int position = data.getIntExtra("position", 0);
				int first = messageListView.getFirstVisiblePosition();
				//保证需要更新的消息在ListView中
				if (position - first >= 0) {
					// ListView children cover only the visible rows, so the list position minus
					// getFirstVisiblePosition gives the child index: position 12 with first
					// visible 9 is child 3.
					View convertView =  messageListView.getChildAt(position - first);
					// If no child exists at that index the row view is skipped, but the status
					// below is still written.
					if (convertView != null) {
						LetterViewHolder holder = (LetterViewHolder) convertView.getTag();
						// The buttons are looked up again and stored in the row's holder before
						// their visibility is swapped.
						holder.confirmButton = (Button) convertView.findViewById(R.id.comfirm_btn);
						holder.confirmUnableButton = (Button) convertView.findViewById(R.id.comfirm_unable_btn);
						holder.confirmButton.setVisibility(View.GONE);
						holder.confirmUnableButton.setVisibility(View.VISIBLE);
					}
					LetterItem onClickLI = (LetterItem) messageList.get(position);
					// Status 1 is written for the item at the same list position, keyed by its
					// messageCode and senderCode.
					messageStore.updateStatus(onClickLI.messageCode, onClickLI.senderCode, 1);
				}
			}
		}
		
		
	}
	
	public void onBackPressed() {
		Intent intent = new Intent();
		// letterTarget goes back to the caller under "letter_target".
		intent.putExtra("letter_target", letterTarget);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	//-----默认点击事件-----
	
	public void onClick(View v){
		
		switch(v.getId()){
		
			case R.id.app_back_iv:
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
		initBase();
		initViews();
		
		//在线拉取
		pullMessages(0, 0, 15);
		
		// Submitted on every onCreate, after pullMessages has been started.
		CytanixApp.getEngineLoader().submit(2, 2359317, null, null);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		if(adapter != null){
			// Guarded because adapter is only set inside initViews.
			adapter.release();
		}
	}

}
