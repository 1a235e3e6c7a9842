/*
 * Works as a pass-through screen that opens the right chat activity for the ChatParams extra it is
 * started with. If the group is already active, it opens the chat and finishes at once. Otherwise
 * it registers a receiver for the lockRoomGetMsgSuccess broadcast, arms a 15-second timeout on a
 * LoadingHandler, and starts a network operation whose netaOperation asks MessageOperation for the
 * group's messages. onDestroy removes both the receiver and the pending timeout.
 */
package com.cytanix.app.yuxin;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facegift.FacegiftChatActivity;
import com.cytanix.app.facekeep.FaceKeepActivity;
import com.cytanix.app.facesale.FacesaleActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;

@SuppressWarnings("rawtypes")
public class LoadingChatMsgActivity extends CytanixActivity {

	private final String tag = LoadingChatMsgActivity.class.getSimpleName();
	
	ChatParams params;
	long startTime;
	private boolean waiting;
	
	private final long timeoutMillis = 15000;
	private final long delayMillis = 2000;
	
	LoadingHandler timeoutHandler;
	Runnable timeoutTask = new FinishLoadingRunnable(this);
	
	private final String msgSuccessAction = "com.cytanix.app.yuxin.lockRoomGetMsgSuccess";
	private BroadcastReceiver msgReceiver = new RoomMsgReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.loadingchatmsgactivity);
		Intent intent = getIntent();
		params = (ChatParams) intent.getSerializableExtra(ChatParams.class.getSimpleName());
		
		// Without ChatParams there is no group or session to route on, so the screen closes at
		// once.
		if (null == params) finish();
		else {
			// waiting is true only when the group is inactive. It also decides whether onDestroy
			// unregisters msgReceiver, so registration and unregistration stay paired.
			waiting = !QuanGroupDao.isGroupActive(application, params.lGroup);
			if (waiting) {
				//这个，要挂着等等
				IntentFilter filter = new IntentFilter(msgSuccessAction);
				registerReceiver(msgReceiver, filter);
				
				timeoutHandler = new LoadingHandler(this);
				timeoutHandler.postDelayed(timeoutTask, timeoutMillis);
				
				this.startTime = System.currentTimeMillis();
				//发送获取信息请求
				startNetaOperation(5, 0);
			} else {
				openChat();
				finish();
			}
		}
	}
	
	@Override
	protected Object netaOperation(Object param) {
		// Integer.hashCode returns the int value, so only an Integer 0 triggers the group message
		// request. The return value is -1 in every case.
		if (param instanceof Integer && param.hashCode() == 0) {
			new MessageOperation((CytanixApplication) application).requestGroupMessages(params.lGroup);
		}
		return -1;
	}

	@Override
	protected void netaOperationRet(int ret, Object request, Object response) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (waiting) {
			unregisterReceiver(msgReceiver);
		}
		if (null != timeoutHandler) {
			timeoutHandler.removeCallbacks(timeoutTask);
		}
	}
	
	final void openChat() {
		Intent intent = new Intent();
		intent.putExtra(ChatParams.class.getSimpleName(), params);
		// sSession picks the target activity. An unlisted value starts nothing, but in onCreate's
		// non-waiting path the activity still finishes, so the user just returns to the previous
		// screen.
		switch (params.sSession) {
		case 2:
			// 群聊
			intent.setClass(this, GroupChatsActivity.class);
			startActivity(intent);
			break;
		case 14:
			intent.setClass(this, FacegiftChatActivity.class);
			startActivity(intent);
			break;
		case 9:
			intent.setClass(this, FacesaleActivity.class);
			startActivity(intent);
			break;
		case 13:
			intent.setClass(this, FaceKeepActivity.class);
			startActivity(intent);
			break;
		case 27:
			intent.setClass(this, WoodFishChatActivity.class);
			startActivity(intent);
			break;
		case 26:
			intent.setClass(this, EntityPoolChatActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
