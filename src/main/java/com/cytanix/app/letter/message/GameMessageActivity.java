/*
 * Shows game messages, imid 12, from the sender in "letter_target", and hands that id back with
 * RESULT_OK when the back icon or key is used. onCreate reads the id, wires the title icons, a
 * bottom-load refresh control and an adapter over messageList, messageManager and messageStore,
 * then starts a pull. broadcastHandleMethod passes type-12 updates for this sender to
 * messageManager, and broadcastCallback then calls fillMessages on messageList and redraws. The
 * right icon clears the sender's messages through the deleteMessages overload with the extra
 * arguments 0 and 128.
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

/**
 * imid：12
 * 
 * 游戏消息
 *
 */
public class GameMessageActivity extends LetterBaseActivity{

	//-----定义UI、组件-----
	
	private ListView messageListView;//消息列表
	
	//-----变量对象-----
	
	PullToRefreshBase refreshView;//刷新控件
	
	//-----其他-----
	
	ArrayList messageList;//消息列表——全部
	GameMessageAdapter adapter;//消息适配器
	
	CodeGenerator messageManager;
	/**
	 * Only passed on to the adapter.
	 */
	private LetterRequest messageStore;
	
	//-----数字、标记-----
	
	private long letterTarget;//发信方编号

	//-----初始化-----
	
	private void initViews() {
		
		//注册监听事件
		((TextView)findViewById(R.id.app_title_tv)).setText(R.string.string_game_msg);
		
		findViewById(R.id.app_back_iv).setOnClickListener(this);
		findViewById(R.id.app_right_iv).setOnClickListener(this);
		
		//定义UI、组件、数据等变量
		initRefreshView();
		messageListView = (ListView) findViewById(R.id.message_lv);
		messageListView.setScrollingCacheEnabled(false); //解决ListView闪烁的问题
		
		messageManager = new CodeGenerator();
		messageList = new ArrayList();
		messageStore = new LetterRequest();
		adapter = new GameMessageAdapter(this, null, messageList, messageManager, messageStore, messageListView);
			
		//绑定ListView和其适配器
		messageListView.setAdapter(adapter);

	}
	
	private void initRefreshView() {
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setOnRefreshListener(new GameRefreshListener(this));
	}


	//-----函数&方法-----
	
	private void clearMessages() {
		// GameClearCallback, built with this activity, receives the result of the delete.
		LetterRequestHelper.deleteMessages(letterTarget, 0, 128, new GameClearCallback(this));
	}
 	
	@Override
	public void broadcastCallback(BroadcastAction action, Object data) {
		
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {//更新用户消息
			// Runs only for gActionLetterSecondUpdateMsg; the list the adapter was given is filled
			// before the redraw.
			messageManager.fillMessages(messageList);
			adapter.notifyDataSetChanged();
		}

	}
	
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {

		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action) 
				&& (isTargetMessage(12, action, data, letterTarget))) {//更新用户消息
			messageManager.addMessage(12, action, data);
		} else {
			// Other actions, and type-12 updates that isTargetMessage rejects for letterTarget,
			// return null.
			data = null;
		}

		return data;
	}	
	
	//-----重写父类方法-----
	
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
		// With no extra, letterTarget is 0 when initBase and initViews run.
		initBase();
		initViews();
		
		//在线拉取
		pullMessages(0, 0, 15);

	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		// Skips release when initViews never set adapter.
		if(adapter != null){
			adapter.release();
		}
	}

}
