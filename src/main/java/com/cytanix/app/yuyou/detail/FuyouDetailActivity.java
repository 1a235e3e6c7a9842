/*
 * Detail screen for one person built on YuyouDetailGeneralActivity, whose mode is set by the
 * isRead extra. Unread entries must carry a nonzero sender code plus sale type and room code, and
 * their submit button reads 买友; read ones show 添加好友 and, unless opened from chat, a send-message
 * button that opens PersonChatActivity. Buying first checks the friend, float and new-friend
 * lists, then shows a BuyFriendDialog unless the buyfriend preference is set, then sends the
 * request through startNet. Both exits return result 99 carrying isRead.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuxin.tradefri.BuyFriendDialog;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.NewFriendHelper;

public class FuyouDetailActivity extends YuyouDetailGeneralActivity {
	
	private View missView;
	private boolean fromChat;
	private Button sendButton;
	
	int saleType;
	long senderCode, roomCode;
	boolean isRead;
	
	@Override
	protected void initDataByIntent(Intent intent) {
		super.initDataByIntent(intent);
		
		isRead = intent.getBooleanExtra("isRead", false);
		fromChat = intent.getBooleanExtra("fromChat", false);
		// Only unread entries need a sender code; a missing or zero code closes the screen.
		if (!isRead) {
			senderCode = intent.getLongExtra("senercode", 0);
			if (senderCode == 0) {
				toastNow("帐号出错");
				finish();
				return;
			}
			saleType = intent.getIntExtra("saleType", 0);
			roomCode = intent.getLongExtra("roomcode", 0);
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		updateSendButton();
		
		// Entries with isTemp == 1 hide the number row.
		if (getIntent().getIntExtra("isTemp", 0) == 1) {
			pullview.findViewById(R.id.tv_yuyou_detail_number).setVisibility(View.GONE);
		}
	}

	@Override
	protected View.OnClickListener getSubmitClickListener(int type) {
		return new FuyouAddFriendClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		switch(vId) {
		case R.id.app_iv_back:
			Intent intent = new Intent();
			intent.putExtra("isRead", isRead);
			// Result code 99 carries the isRead flag back to the caller.
			setResult(99, intent);
			finish();
			break;
		case R.id.btn_go:
			ChatParams params = new ChatParams();
			// Opens a chat with lCode titled with the display name from FriendDataHelper.
			params.sSession = 1;
			params.lSenderCode = lCode;
			params.lGroup = 0;
			params.strTile = FriendDataHelper.getPlayerDisplayName(application, lCode);
			Intent chatIntent = new Intent(this, PersonChatActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("ChatParams", params);
			chatIntent.putExtras(bundle);
			this.startActivity(chatIntent);
			
			intent = new Intent();
			intent.putExtra("isRead", isRead);
			setResult(99, intent);
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	@Override
	protected void setRightBtn() {
	}
	
	@Override
	protected String getSubmitText(int type) {
		return isRead ? "添加好友" : "买友";
	}
	
	void requestAddFriend() {
		startNet(2, new FuyouBuyFriendCallback(this));
	}
	
	void buyFriend() {
		// Checks run in order and stop at the first list already holding lCode, so the purchase
		// proceeds only for someone in none of them.
		if (FriendDataHelper.getRecordTempCount((Context) application, lCode) > 0) {
			toastNow("该好友已经存在你的好友列表里");
		} else if (FriendDataHelper.getRecordTempFloatCount((Context) application, lCode) > 0) {
			toastNow("该好友已经存在你的浮友列表里");
		} else if (NewFriendHelper.isNewFriend((Context) application, lCode)) {
			toastNow("该好友已经存在你的新友列表里");
		} else if (!getSharedPreferences("buyfriend", 0).getBoolean("buyfriend", false)) {
			// confirm the purchase first unless the "buyfriend" preference is set
			BuyFriendDialog dialog = new BuyFriendDialog(this, new FuyouBuyConfirmCallback(this));
			dialog.setTypeHint(saleType);
			dialog.show();
		} else {
			requestAddFriend();
		}
	}
	
	/**
	 * Looks up the send button and miss view on first need and wires the click; later calls only
	 * toggle both views, so it can be rerun whenever isRead changes.
	 */
	final void updateSendButton() {
		if (isRead && !fromChat) {
			if (sendButton == null) {
				sendButton = (Button) pullview.findViewById(R.id.btn_go);
				sendButton.setText("发送信息");
				sendButton.setOnClickListener(this);
				missView = pullview.findViewById(R.id.view_miss);
			}
			sendButton.setVisibility(View.VISIBLE);
			missView.setVisibility(View.VISIBLE);
		} else {
			if (sendButton != null) {
				sendButton.setVisibility(View.GONE);
				missView.setVisibility(View.GONE);
			}
		}
	}
	
}
