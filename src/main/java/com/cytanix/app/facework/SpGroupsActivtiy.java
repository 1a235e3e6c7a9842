/*
 * Group chat screen that, on top of the base behaviour, listens for a start-chat broadcast for as
 * long as it exists and asks for a later message fetch when the group changes. It also handles the
 * result of request 500 and, on exit, saves the shown title as the group name.
 */
package com.cytanix.app.facework;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.yuxin.c.ChatStartReceiver;
import com.cytanix.app.yuxin.chattype.GroupChatTypeView;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.groupchat.GroupChatActivity;

public class SpGroupsActivtiy extends GroupChatActivity {
	
	public BroadcastReceiver receiver;
	/** messageCode of the last work message this screen sent */
	protected long lastMessageCode;
	
	@Override
	protected void onInitLayout() {
		 // Registered before the base layout setup and unregistered in onDestroy, so the receiver
		 // lives for the screen's lifetime.
		 receiver = new ChatStartReceiver(this);
	        IntentFilter filter = new IntentFilter("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
	        registerReceiver(receiver, filter);
	        
		super.onInitLayout();
	}
	
	/**
	 * Puts the plain group chat type view in the bottom panel, as GroupChatsActivity does. The
	 * special group screens remove it in onPostInit and add their own.
	 */
	@Override
	protected void onInitViews() {
		super.onInitViews();
		chatTypeView = new GroupChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());
	}

	@Override
	protected final void onGroupChanged() {
		new MessageOperation((CytanixApplication) application).fetchLater(chatParams.lGroup);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 500 with data is handled here: exit finishes the screen, del reloads the emptied
        // chat, and anything else takes the new title; all other results go to the base class.
        if (requestCode == 500 && data != null) {
            if (data.getBooleanExtra("exit", false)) {
                finish();
            } else {
                this.scheduleScroll(false);
                if (data.getBooleanExtra("del", false)) {// 清空了聊天
                    chatAdapter.reload();
                } else {
                    String title = data.getStringExtra("title");
                    this.titleView.setText(title);
                }
            }
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
    
    @Override
    protected void onDestroy() {
    	  // Unregistering is wrapped because it throws if the receiver is not registered; the
    	  // exception is only turned into a message string.
    	  try {
              unregisterReceiver(receiver);
          } catch (Exception e) {
              String message = "Exception:" + e;
          }
    	// The title view's current text is written back as the group name, so a title changed
    	// through request 500 is kept.
    	QuanGroupDao.updateGroupName(application, chatParams.lGroup, titleView.getText().toString(), false);
    	super.onDestroy();
    }
}
