/*
 * Group chat screen for the yutang room. It stores each message as a YutangChatMessage through
 * YutangChatDbHelper, sends through ChatNetOperator and uses YutangChatAdapter. After base setup
 * it swaps the bottom panel's chat type view for a GuestChatTypeView.
 */
package com.cytanix.app.yutang.chat;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.YutangChatMessage;
import com.cytanix.util.data.YutangChatDbHelper;

public class YutangChatActivity extends SpGroupsActivtiy {

	@Override
	protected final int insertMessage(ChatMessage chatMessage) {
		return YutangChatDbHelper.insertChatMessage(this, new YutangChatMessage(chatMessage));
	}

	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this);
	}

	@Override
	protected final void openReceiverSelection(long fishCode) {
		// Opens the detail screen for the current group with isMessage true and waits for its
		// result under request code 500.
		Intent intent = new Intent();
		intent.setClass(this, YutangChatDetailActivity.class);
		intent.putExtra("groupCode", chatParams.lGroup);
		intent.putExtra("isMessage", true);
		startActivityForResult(intent, 500);
	}

	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new YutangChatAdapter(context, this, chatParams);
	}

	@Override
	protected final ChatMessage findMessage(long msgCode) {
		return YutangChatDbHelper.getChatMessage(this, msgCode);
	}

	@Override
	protected final void onPostInit() {
		// The old view leaves the panel before the new one is added, so the layout holds only one.
		bottomPanelLayout.removeView(chatTypeView.getView());
		chatTypeView = new GuestChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());
	}

	@Override
	protected void onDestroy() {
		// The adapter is destroyed before base teardown; the null check covers the case where
		// initAdapter never set it.
		if (chatAdapter != null) {
			chatAdapter.destroy();
		}
		super.onDestroy();
	}
}
