/*
 * Shows the friend message list and routes each row action to a network task. Row taps go to
 * openFriendDetail. The remove, accept, block and add-friend actions each start one task through
 * startNet, guarded by a pending flag. YuyouMessageObserver refreshes the list; it runs once on
 * each onStart and stays registered on the message provider until onStop.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.app.yuyou.YuyouDetailSelfActivity;
import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Chat.FriendMessage;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 鱼友消息主界面
 */
public class YuyouMessageActivity extends CytanixActivity {
	
	MessageAdapter adapter;
	View.OnClickListener itemOpenListener = new MessageClickListener(this);
	View.OnClickListener itemDeleteListener = new MessageActionListener(this);
	
	// 清空鱼友消息确认框
	PromptDialog clearDialog;
	// 防止重复请求的标志
	boolean pendingAccept;
	boolean pendingRemove;
	boolean pendingBlock;
	boolean addingFriend;
	
	private ContentObserver messageObserver;

	/**
	 * 打开对方资料界面
	 */
	static void openFriendDetail(YuyouMessageActivity activity, ChatItem item) {
		// Branches in order: the user's own account opens the self screen, an existing friend
		// opens the friend screen, state 0 opens the general screen as type 1 with the message
		// content, and any other state opens it as type 2.
		if (activity.application.getAccountCode() == item.senderCode) {
			Intent intent = new Intent(activity, YuyouDetailSelfActivity.class);
			intent.putExtra("account", item.senderCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else if (FriendDataHelper.getRecordTempCount(activity.application, item.senderCode) > 0) {
			Intent intent = new Intent(activity, YuyouDetailActivity.class);
			intent.putExtra("account", item.senderCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else if (item.state == 0) {
			Intent intent = new Intent(activity, YuyouDetailGeneralActivity.class);
			intent.putExtra("account", item.senderCode);
			intent.putExtra("type", 1);
			intent.putExtra("content", item.content);
			// source 1 adds the from flag to the intent.
			if (item.source == 1) {
				intent.putExtra("from", true);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, YuyouDetailGeneralActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("account", item.senderCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}

	static void requestRemove(YuyouMessageActivity activity, ChatItem item) {
		if (!activity.pendingRemove) {
			activity.pendingRemove = true;
			activity.startNet(2, new GroupJoinTask(activity, item));
		}
	}

	static void requestAccept(YuyouMessageActivity activity, ChatItem item) {
		// The friend check runs before the pending flag, so for someone who is already a friend
		// this shows a toast and starts no task.
		if (FriendDataHelper.getRecordTempCount(activity.application, item.senderCode) > 0) {
			activity.toastNow("对方已是你的好友了");
		} else if (!activity.pendingAccept) {
			activity.pendingAccept = true;
			activity.startNet(2, new AddFriendTask(activity, item));
		}
	}

	static void requestBlock(YuyouMessageActivity activity, ChatItem item) {
		if (!activity.pendingBlock) {
			activity.pendingBlock = true;
			activity.startNet(2, new GroupApplyTask(activity, item));
		}
	}

	static void requestAddFriend(YuyouMessageActivity activity, ChatItem item) {
		if (!activity.addingFriend) {
			activity.addingFriend = true;
			activity.startNet(2, new AgreeFriendTask(activity, item));
		}
	}

	static void joinFishBar(YuyouMessageActivity activity, ChatItem item) {
		activity.startNet(2, new FishBarJoinTask(activity, item));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;
		case R.id.app_iv_search:
			// The dialog is created once and kept; show is skipped while it is already showing.
			if(clearDialog == null){
				clearDialog = new PromptDialog(this, 1);
				clearDialog.setScaledContentText("是否要清空鱼友消息？");
				clearDialog.setConfirmListener(new ClearYuyouSessionClickListener(this));
			}else if(!clearDialog.isShowing()){
				clearDialog.show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_message_activity);

		TextView titleText = (TextView) this.findViewById(R.id.app_tv_barname);
		titleText.setText("鱼友消息");
		ImageView rightButton = (ImageView) findViewById(R.id.app_iv_search);
		rightButton.setImageResource(R.drawable.yuyou_bg_delete);
		
		adapter = new MessageAdapter(this);
		ListView listView = (ListView) this.findViewById(R.id.systemmessageactivity_content_lv);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		rightButton.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		adapter.release();
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The observer is kept across stops, so the same instance is unregistered and registered
		// again.
		if (messageObserver == null) {
			messageObserver = new YuyouMessageObserver(this, new Handler());
		}
		// Calling onChange directly loads the current messages now instead of waiting for the next
		// provider change.
		messageObserver.onChange(false);
		// notifyForDescendants is true, so changes to any URI under the message table also trigger
		// a refresh.
		getContentResolver().registerContentObserver(FriendMessage.CONTENT_URI, true, messageObserver);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (messageObserver != null) {
			getContentResolver().unregisterContentObserver(messageObserver);
		}
	}
}
