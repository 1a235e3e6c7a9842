/*
 * Supplies the bid-group chat screen by overriding hooks of SpGroupsActivtiy: a FacebidChatAdapter
 * for the message list, a guest-style input panel, a ChatNetOperator sender, and lookup and insert
 * calls that go through FacegiftChatHelper. Message rows are therefore stored and read through the
 * facegift chat helper rather than through any other store.
 */
package com.cytanix.app.facebid;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.data.FacegiftChatHelper;

public class FacebidChatActivity extends SpGroupsActivtiy {

	@Override
	protected void initAdapter(Context context) {
		// chatParams must already be populated when this hook runs, because the adapter builds its
		// group selection from chatParams.lGroup.
		chatAdapter = new FacebidChatAdapter(context, this, chatParams);
	}

	@Override
	protected void onPostInit() {
		// The existing input view is detached first, so the bottom panel holds only the guest view
		// and not both views.
		bottomPanelLayout.removeView(chatTypeView.getView());
		chatTypeView = new GuestChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());
	}

	@Override
	protected void openReceiverSelection(long receiverCode) {
		Intent intent = new Intent();
		intent.setClass(this, FacebidChatDetailActivity.class);
		intent.putExtra("groupCode", chatParams.lGroup);
		intent.putExtra("isMessage", true);
		// Tapping a receiver opens the group detail screen instead of a picker, with request code
		// 500.
		startActivityForResult(intent, 500);
	}

	@Override
	protected void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 27);
	}

	@Override
	protected ChatMessage findMessage(long messageCode) {
		return FacegiftChatHelper.getChatMsg(this, messageCode);
	}

	@Override
	protected int insertMessage(ChatMessage message) {
		// Wrapping the message in a FacegiftChatMessage means it is saved through the facegift
		// chat helper, which is the same place findMessage reads from.
		return FacegiftChatHelper.insertChatMsg(this, new FacegiftChatMessage(message));
	}

	@Override
	protected void onDestroy() {
		// The adapter may still be null if the activity is destroyed before initAdapter ran.
		if (chatAdapter != null) {
			chatAdapter.destroy();
		}
		super.onDestroy();
	}
	
}
