/*
 * Chat screen for a facefamous group. It stores incoming messages as FacegiftChatMessage rows,
 * sends through a ChatNetOperator and shows them with FacefamousAdapter. After init it replaces
 * the bottom input panel with a GuestChatTypeView, and it opens the group detail screen for
 * receiver selection.
 */
package com.cytanix.app.facefamous;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.data.FacegiftChatHelper;

public class FacefamousChatActivity extends SpGroupsActivtiy {
	@Override
	protected final int insertMessage(ChatMessage message) {
		// Whatever insertChatMsg returns is passed back unchanged.
		int result = 0;
		
		result = FacegiftChatHelper.insertChatMsg(this, new FacegiftChatMessage(message));
		
		return result;
	}

	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 28);
	}

	@Override
	protected final void openReceiverSelection(long code) {
		Intent intent = new Intent();
		intent.setClass(this, FacefamousChatDetailActivity.class);
		intent.putExtra("groupCode", chatParams.lGroup);
		intent.putExtra("isMessage", true);
		startActivityForResult(intent, 500);
	}
	
	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new FacefamousAdapter(context, this, chatParams);
	}
	
	@Override
	protected final ChatMessage findMessage(long messageCode) {
		return FacegiftChatHelper.getChatMsg(this, messageCode);
	}
	
	@Override
	protected final void onPostInit() {
		bottomPanelLayout.removeView(chatTypeView.getView());
		chatTypeView = new GuestChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers an activity torn down before initAdapter ran. The adapter is
		// destroyed before super.onDestroy.
		if(chatAdapter != null) {
			chatAdapter.destroy();
		}
		super.onDestroy();
	}
	
}
