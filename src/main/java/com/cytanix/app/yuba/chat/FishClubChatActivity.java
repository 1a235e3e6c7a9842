/*
 * Chat screen for a club room built on the shared group chat screen: it swaps in a club message
 * sender, adapter and input type view, and routes the receiver picker to the room detail screen.
 * onCreate sets the application's club code from the sender code when it is unset, and resolves
 * the user's member type when mode is -1, from the local store or through a network task. Two
 * receivers are registered in onCreate, one on this class's action string and one on the club
 * action string, and both are unregistered in onDestroy.
 */
package com.cytanix.app.yuba.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.sendcoin.SongyuDialog;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.ClubInfo;

public class FishClubChatActivity extends GroupChatsActivity {
	private final String tag = "FishClubChatActivity";
	
	@Override
	protected final void initMessageSender() {
		messageSender = new ClubChatMessageSender(application, this, chatParams);
	}
	
	@Override
	protected final void openReceiverSelection(long senderCode) {
		// Without a group code the detail screen has nothing to show, so the user is asked to
		// wait.
		if (chatParams == null || chatParams.lGroup == 0) {
			toast("请稍等，正在初始化");
			return;
		}
		Intent toGo = new Intent(this, BarChatDetailActivity.class);
		toGo.putExtra("groupCode", chatParams.lGroup);
		toGo.putExtra("isMessage", true);
		// Request code 500 identifies the detail screen's result when it returns.
		startActivityForResult(toGo, 500);
	}
	
	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new ClubChatAdapter(context, this, chatParams);
	}
	
	@Override
	public final void onSenderAction(Context context, int what, AbstractEasyMap data) {
		if (what == 51) { // 拉黑
			// The sender code arrives as a string in the item data; a non-numeric value makes
			// parseLong throw NumberFormatException.
			long senderCode = Long.parseLong(data.getString("senderCode"));
			startNet(2, new BlacklistAddTask(this, senderCode));
		} else if (what == 50) { // 赠送
			long senderCode = Long.parseLong(data.getString("senderCode"));
			new SongyuDialog(context, chatParams.sSession, chatParams.lGroup, senderCode, 34, this, true).show();
		}
	}
	
	@Override
	protected final void onPostInit() {
		// An existing type view is removed before a new one is added, so repeated calls leave a
		// single input panel.
		if (chatTypeView != null) { 
			String str = "resetActivityConfig-0, chatTypeView:" + chatTypeView.toString(); 
			bottomPanelLayout.removeView(chatTypeView.getView());
		}
		chatTypeView = new ClubChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A club code of 0 counts as unset, so the chat's sender code becomes the club code.
		if (application.getClubCode() == 0) {
			application.setClubCode(chatParams.lSenderCode);
		}
		
		// While mode is still -1 the stored member type is tried first; ClubDao returns -1 when it
		// has none, and then a network task is started with the club code.
		if (application.getMode() == -1) {
			int type = ClubDao.getMemberType(application, chatParams.lSenderCode, application.getUserCode()); 
			if (type != -1) {
				application.setMode(type);
			} else {
				ClubInfo clubInfo = new ClubInfo();
				clubInfo.createCode = application.getClubCode();
				startNet(2, new ProcessSenderTask(this, clubInfo));
			}
		}
		
		IntentFilter filter = new IntentFilter("com.cytanix.app.yuba.chat.FishClubChatActivity");
		this.registerReceiver(chatReceiver, filter);
		
		IntentFilter viceFilter = new IntentFilter("com.cytanix.app.yuba.FishClub");
		this.registerReceiver(fishClubReceiver, viceFilter);
	}
	
	/**
	 * Field initializers run before onCreate, so both receivers already exist when onCreate
	 * registers them.
	 */
	private BroadcastReceiver chatReceiver = new BlacklistBroadcastReceiver(FishClubChatActivity.this);
    private BroadcastReceiver fishClubReceiver = new ClubAuthChangeReceiver(FishClubChatActivity.this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (chatReceiver != null) this.unregisterReceiver(chatReceiver);
		if (fishClubReceiver != null) this.unregisterReceiver(fishClubReceiver);
	}
}
