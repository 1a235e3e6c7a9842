/*
 * Lists street messages, imid 37, from the sender passed as "letter_target". After the layout is
 * set and letterTarget is read, initViews wires the title icons, a bottom-load refresh control and
 * an adapter that shares messageList, messageManager and messageStore, and then a first pull is
 * started. broadcastHandleMethod passes type-37 updates for this sender to messageManager.
 * broadcastCallback then puts them on screen. Leaving hands letterTarget back with RESULT_OK.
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
 * imid：37
 * 
 * 街廓消息
 *
 */
public class BackStreetMessageActivity extends LetterBaseActivity{

	//-----定义UI、组件-----
	
	private ListView messageListView;//消息列表
	
	//-----变量对象-----
	
	PullToRefreshBase refreshView;//刷新控件
	
	//-----其他-----
	
	ArrayList messageList;//消息列表——全部
	BackStreetMessageAdapter adapter;//消息适配器
	
	CodeGenerator messageManager;
	/**
	 * Only passed to the adapter; this class makes no calls on it itself.
	 */
	private LetterRequest messageStore;
	
	//-----数字、标记-----
	
	private long letterTarget;//发信方编号
	
	//-----初始化-----
	
	private void initViews() {
		
		//注册监听事件
		((TextView)findViewById(R.id.app_title_tv)).setText(R.string.string_street_msg);
		findViewById(R.id.app_back_iv).setOnClickListener(this);
		findViewById(R.id.app_right_iv).setOnClickListener(this);
		
		//定义UI、组件、数据等变量
		initRefreshView();
		messageListView = (ListView) findViewById(R.id.message_lv);
		messageListView.setScrollingCacheEnabled(false); //解决ListView闪烁的问题
		messageManager = new CodeGenerator();
		messageList = new ArrayList();
		messageStore = new LetterRequest();
		adapter = new BackStreetMessageAdapter(this, null, messageList, messageManager, messageStore, messageListView);
			
		//绑定ListView和其适配器
		messageListView.setAdapter(adapter);

	}
	
	private void initRefreshView() {
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);

		// Bottom loads are handled by BackStreetRefreshListener, constructed with this activity.
		refreshView.setOnRefreshListener(new BackStreetRefreshListener(this));
	}
	//-----函数&方法-----
	
	private void clearMessages() {
		LetterRequestHelper.deleteMessages(letterTarget, new BackStreetClearCallback(this));
	}
 	
	@Override
	public void broadcastCallback(BroadcastAction action, Object data) {
		
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {//更新用户消息
			messageManager.fillMessages(messageList);
			// Redraws after messageManager.fillMessages has run on messageList, the list the
			// adapter was given.
			adapter.notifyDataSetChanged();
		}

	}
	
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {

		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action) 
				&& (isTargetMessage(37, action, data, letterTarget))) {//更新用户消息
			// 37 matches the imid in the class comment and is passed to both isTargetMessage and
			// addMessage; any mismatch falls to the else and yields null.
			messageManager.addMessage(37, action, data);
		} else {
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
				// The back icon and the back key share one exit path.
				onBackPressed();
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
		// letterTarget is read before initBase and initViews run; with no extra it is 0.
		initBase();
		initViews();
		
		//在线拉取
		pullMessages(0, 0, 15);

	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		if(adapter != null){
			// Null only if initViews, the one place adapter is assigned, never ran.
			adapter.release();
		}
	}

}
