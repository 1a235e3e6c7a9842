/*
 * Shows club join messages in a ListView backed by a ClubMessageAdapter built from this activity
 * alone. It has no refresh control, sender id or initial pull. broadcastHandleMethod lets only the
 * gActionLetterUpdateMsg broadcast through.
 */
package com.cytanix.app.letter.message;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.R;
import com.cytanix.app.letter.LetterBaseActivity;

/**
 * 入群消息
 *
 */
public class ClubMessageActivity extends LetterBaseActivity {

	//-----定义UI、组件-----
	
	private ListView messageListView;//消息列表
	
	//-----其他-----
	
	private ClubMessageAdapter adapter;//消息适配器
	
	//-----初始化-----
	
	private void initViews() {
		
		((TextView)findViewById(R.id.app_title_tv)).setText(R.string.string_club_msg);
		
		//定义UI、组件、数据等变量
		messageListView = (ListView) findViewById(R.id.message_lv);
		messageListView.setScrollingCacheEnabled(false); //解决ListView闪烁的问题
		
		adapter = new ClubMessageAdapter(this);
		//绑定ListView和其适配器
		messageListView.setAdapter(adapter);

	}

	//-----函数&方法-----
 	
	@Override
	public void broadcastCallback(BroadcastAction action, Object data) {
		
		if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(action)) {//更新用户消息
			
		}

	}
	
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {

		if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(action)) {//更新用户消息
			// Worked cases: the matching action with data returns that data; the matching action
			// with null data, or any other action, returns null.
			if (data == null) {
				return null;
			}
		} else {
			data = null;
		}
		
		return data;
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_clubmessage);
		
		//初始化基类、UI、组件、数据等
		initBase();
		// initBase runs before initViews, and neither title icon gets a click listener here.
		initViews();

	}


}
